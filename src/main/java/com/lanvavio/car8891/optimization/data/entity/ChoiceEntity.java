/*
 * Carries one selectable option, holding its type, view id, display name and the request parameter
 * name and value that it stands for. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the five fields in the same fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceEntity implements Parcelable {
    public static final Parcelable.Creator<ChoiceEntity> CREATOR = new Parcelable.Creator<ChoiceEntity>() {
        @Override
        public ChoiceEntity createFromParcel(Parcel source) {
            return new ChoiceEntity(source);
        }

        @Override
        public ChoiceEntity[] newArray(int size) {
            return new ChoiceEntity[size];
        }
    };
    private String mType;
    private int mViewId;
    private String mName;
    private String mPramsName;
    private String mPramsValue;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, an int, then
     * three strings. Adding or reordering a field on one side without the other shifts every later
     * read.
     */
    protected ChoiceEntity(Parcel in) {
        this.mType = in.readString();
        this.mViewId = in.readInt();
        this.mName = in.readString();
        this.mPramsName = in.readString();
        this.mPramsValue = in.readString();
    }

    /**
     * Leaves every string field null and mViewId at 0 until the setters run.
     */
    public ChoiceEntity(){

    }

    public ChoiceEntity(String type,int viewId,String name,String pramsName,String pramsValue){
        mType = type;
        mViewId = viewId;
        mName = name;
        mPramsName = pramsName;
        mPramsValue = pramsValue;
    }

    public String getPramsName() {
        return mPramsName;
    }

    public void setPramsName(String pramsName) {
        mPramsName = pramsName;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPramsValue() {
        return mPramsValue;
    }

    public void setPramsValue(String pramsValue) {
        mPramsValue = pramsValue;
    }

    public int getViewId() {
        return mViewId;
    }

    public void setViewId(int viewId) {
        mViewId = viewId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeInt(this.mViewId);
        dest.writeString(this.mName);
        dest.writeString(this.mPramsName);
        dest.writeString(this.mPramsValue);
    }
}
