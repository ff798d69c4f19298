/*
 * A ClickItemEntity that also holds a mutable int count, satisfying IUpdateCount and tagged with
 * IIM.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class IMClickItemEntity  extends ClickItemEntity  implements IIM,IUpdateCount{
    private int mCount;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
