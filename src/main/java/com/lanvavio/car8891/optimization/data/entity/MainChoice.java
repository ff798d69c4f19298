/*
 * A filter choice that travels between components as a Parcelable and builds its query fragment
 * from the parameter and value arrays inherited from AbstractChoice. Price parameters get a
 * special "price=min-max" form. Any other parameter falls back to the parent's URL building.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MainChoice extends AbstractChoice {

    public MainChoice() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: type, display, params,
     * values, status. Changing either side alone breaks round-tripping.
     */
    protected MainChoice(Parcel in) {
        mType = in.readString();
        mDisplay = in.readString();
        mParams = in.createStringArray();
        mParamsValue = in.createStringArray();
        mStatus = in.readInt();
    }


    public static final Parcelable.Creator<MainChoice> CREATOR = new Parcelable.Creator<MainChoice>() {
        @Override
        public MainChoice createFromParcel(Parcel in) {
            return new MainChoice(in);
        }

        @Override
        public MainChoice[] newArray(int size) {
            return new MainChoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mDisplay);
        dest.writeStringArray(mParams);
        dest.writeStringArray(mParamsValue);
        dest.writeInt(mStatus);
    }

    @Override
    public String getParamsUrl() {
        // No params gives an empty string. Otherwise getParamsValue() must hold at least as many
        // entries as the indexes read below, or ArrayIndexOutOfBoundsException is thrown.
        if (getParams() == null || getParams().length <= 0) {
            return "";
        }
        StringBuilder url = new StringBuilder();

        //价格类型特殊处理
        if (getParams()[0].contains("price")) {
            //如果只有一个参数，特殊处理
            if (getParams().length == 1) {
                // A lone bound becomes an open range. With value 10, a param containing "min"
                // gives "price=10-" and one containing "max" gives "price=-10". Any other price
                // param gives "price=10". "min" is tested first, so a name containing both counts
                // as min.
                if (getParams()[0].contains("min")) {
                    url.append("price=");
                    url.append(getParamsValue()[0]);
                    url.append("-");
                } else if (getParams()[0].contains("max")) {
                    url.append("price=");
                    url.append("-");
                    url.append(getParamsValue()[0]);
                } else {
                    url.append("price=");
                    url.append(getParamsValue()[0]);
                }

            } else {
                //两个参数，有值
                url.append("price=");
                // With two or more params only the first two values are used, so values 10 and 30
                // give "price=10-30" and any extra params are ignored.
                url.append(getParamsValue()[0]);
                url.append("-");
                url.append(getParamsValue()[1]);
            }

        } else {
            //其他类型
            url.append(super.getParamsUrl());
        }
        return url.toString();
    }
}
