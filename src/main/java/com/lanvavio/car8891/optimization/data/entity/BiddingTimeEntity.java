/*
 * Holds an auction date and countdown text as a list item; its item type is whatever setItemType
 * last stored, and 0 before any call.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

public class BiddingTimeEntity implements IListItemType {
    private int mType;
    private String mDate;
    private String mCountDownTime;


    @Override
    public int getItemType() {
        return mType;
    }

    public void setItemType(int type) {
        mType = type;
    }

    public void setDate(String date) {
        mDate = date;
    }

    /**
     *  拍卖开始日期
     */
    public String getDate() {
        return mDate;
    }

    public void setCountDownTime(String time) {
        mCountDownTime = time;
    }

    /**
     *  拍卖开始时间
     */
    public String getCountDownTime() {
        return mCountDownTime;
    }

    /**
     * Returns this same instance typed as Object.
     */
    public Object getSelf() {
        return this;
    }
}
