/*
 * Implements IListItemType with a settable int itemType, 0 until set, and a settable tip string,
 * null until set.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

public class BiddingEmptyEntity implements IListItemType {
    private int itemType;
    private String tip;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
