package com.lanvavio.car8891.view.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission still to be asked for, with the request code it is asked under.
 */
public class PermissionBean implements Parcelable {
    public String permission;
    public int requestCode;

    public PermissionBean(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    protected PermissionBean(Parcel in) {
        permission = in.readString();
        requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionBean> CREATOR = new Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel in) {
            return new PermissionBean(in);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };
}
