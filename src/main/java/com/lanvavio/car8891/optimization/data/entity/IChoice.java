/*
 * Contract for a choice that holds a params array and a values array, display text, a type and a
 * status. Because it extends Parcelable, it can be written into a Parcel.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcelable;

public interface IChoice extends Parcelable {
    String getParamsUrl();
    String[] getParams();
    String[] getParamsValue();
    String getDisplay();
    String getType();
    int getStatus();

    void setParams(String... params);
    void setParamsValue(String... params);
    void setDisplay(String display);
    void setType(String type);
    void setStatus(int status);
}
