/*
 * A filter choice like MainChoice that carries a view id instead of a status through its Parcel.
 * It builds its query fragment entirely from AbstractChoice.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreChoice extends AbstractChoice {

    public MoreChoice() {
    }

    public void setViewId(int viewId) {
        mViewId = viewId;
    }

    public int getViewId() {
        return mViewId;
    }

    /**
     * Field order must match writeToParcel: type, view id, display, params, values. No status is
     * written or read here.
     */
    protected MoreChoice(Parcel in) {
        mType = in.readString();
        mViewId = in.readInt();
        mDisplay = in.readString();
        mParams = in.createStringArray();
        mParamsValue = in.createStringArray();
    }

    public static final Parcelable.Creator<MoreChoice> CREATOR = new Parcelable.Creator<MoreChoice>() {
        @Override
        public MoreChoice createFromParcel(Parcel in) {
            return new MoreChoice(in);
        }

        @Override
        public MoreChoice[] newArray(int size) {
            return new MoreChoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeInt(mViewId);
        dest.writeString(mDisplay);
        dest.writeStringArray(mParams);
        dest.writeStringArray(mParamsValue);
    }

    @Override
    public String getParamsUrl() {
        StringBuilder url = new StringBuilder();
        url.append(super.getParamsUrl());
        return url.toString();
    }

    /**
     * Parcelled alongside the inherited fields but not used by getParamsUrl.
     */
    private int mViewId;

}
