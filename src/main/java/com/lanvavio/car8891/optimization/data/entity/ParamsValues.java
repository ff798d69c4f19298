/*
 * Collects two parallel string lists, parameters and values, which start empty and grow through
 * addParams and addValue. Nothing keeps their lengths in step.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.ArrayList;
import java.util.List;

public class ParamsValues {

    /**
     * 参数 List
     */

    private List<String> mParams = new ArrayList<>();

    /**
     * 值
     */
    private List<String> mValues = new ArrayList<>();

    public List<String> getParams() {
        return mParams;
    }

    /**
     * Replaces the list outright; passing null makes a later addParams throw NullPointerException.
     */
    public void setParams(List<String> params) {
        mParams = params;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public void addParams(String param) {
        mParams.add(param);
    }

    public void addValue(String value) {
        mValues.add(value);
    }

}
