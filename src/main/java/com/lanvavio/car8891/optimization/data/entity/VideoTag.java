/*
 * Key/value pair of Strings that Android can pass as a Parcel. writeToParcel writes key and then
 * value, and the protected constructor, reached through CREATOR, reads them back in that order, so
 * changing the order on only one side would swap the two values.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTag implements Parcelable {
    private String key;
    private String value;

    public VideoTag() {
    }

    protected VideoTag(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoTag> CREATOR = new Creator<VideoTag>() {
        @Override
        public VideoTag createFromParcel(Parcel in) {
            return new VideoTag(in);
        }

        @Override
        public VideoTag[] newArray(int size) {
            return new VideoTag[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
