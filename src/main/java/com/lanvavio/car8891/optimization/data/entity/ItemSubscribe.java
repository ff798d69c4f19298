/*
 * Implements IListItemType and carries only an int itemType, which reads 0 until setItemType is
 * called.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

public class ItemSubscribe implements IListItemType {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
