/*
 * Stores a choice as a type, a display text, an accumulated status and two parallel arrays of
 * parameter names and values, and getParamsUrl turns those arrays into a query string. The setters
 * store the caller's arrays as they are, without copying, so later changes to those arrays show up
 * here.
 */
package com.lanvavio.car8891.optimization.data.entity;

public abstract class AbstractChoice implements IChoice {

    protected String mType;
    protected String[] mParams;
    protected String[] mParamsValue;
    protected String mDisplay;
    protected int mStatus;

    public AbstractChoice() {

    }

    public AbstractChoice(String type, String display, String[] params, String[] paramsValue) {
        mType = type;
        mParams = params;
        mParamsValue = paramsValue;
        mDisplay = display;
    }

    public String getType() {
        return mType;
    }

    public String[] getParams() {
        return mParams;
    }

    public String[] getParamsValue() {
        return mParamsValue;
    }

    /**
     * Joins names and values pairwise with = and separates pairs with &. For example {"a","b"}
     * with {"1","2"} gives "a=1&b=2". A null array or empty arrays give "".
     */
    public String getParamsUrl() {
        if (null == mParams || null == mParamsValue) {
            return "";
        }

        if (mParams.length != mParamsValue.length) {
            throw new IllegalStateException("params are not equal params value");
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < mParams.length; i++) {
            builder.append(mParams[i]);
            builder.append("=");
            builder.append(mParamsValue[i]);
            if (i != mParams.length - 1) {
                builder.append("&");
            }
        }

        return builder.toString();
    }

    @Override
    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        mDisplay = display;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setParams(String... params) {
        mParams = params;
    }

    public void setParamsValue(String... value) {
        mParamsValue = value;
    }

    /**
     * ORs the bits in, so statuses accumulate: setting 1 and then 4 leaves 5, and no method here
     * clears a bit.
     */
    public void setStatus(int status) {
        this.mStatus |= status;
    }

    public int getStatus() {
        return mStatus;
    }
}
