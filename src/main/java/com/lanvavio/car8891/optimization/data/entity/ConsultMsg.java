/*
 * Holds a consult message text together with a list of ImMessageHookBean entries, and flattens
 * those entries into a single string map with indexed keys. It can be passed between Android
 * components as a Parcelable.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsultMsg implements Parcelable {
    public static final Parcelable.Creator<ConsultMsg> CREATOR = new Parcelable.Creator<ConsultMsg>() {
        @Override
        public ConsultMsg createFromParcel(Parcel source) {
            return new ConsultMsg(source);
        }

        @Override
        public ConsultMsg[] newArray(int size) {
            return new ConsultMsg[size];
        }
    };
    public String text;
    public ArrayList<VideoPopBean.FloatingBean.ImMessageHookBean> beans;

    public ConsultMsg(String text, ArrayList<VideoPopBean.FloatingBean.ImMessageHookBean> beans) {
        this.text = text;
        this.beans = beans;
    }

    /**
     * The null check sits in the loop condition, so a null list gives an empty map. Each key is
     * prefixed with hook[i] and no separator: key "id" of bean 1 becomes "hook[1]id". The index in
     * the prefix keeps equal keys from different beans apart.
     */
    public Map<String, String> getImMap() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; beans != null && i < beans.size(); i++) {
            for (Map.Entry<String, String> entry : beans.get(i).toMap().entrySet()) {
                String format = "hook[" + i + "]";
                map.put(format + entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /**
     * Reads text and then the typed list, matching the order writeToParcel writes them in.
     */
    protected ConsultMsg(Parcel in) {
        this.text = in.readString();
        this.beans = in.createTypedArrayList(VideoPopBean.FloatingBean.ImMessageHookBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeTypedList(this.beans);
    }
}
