/*
 * A ClickItemEntity that also carries a count, which MemberCenterAdapter shows as a badge only
 * when it is above zero; it starts at zero, so the badge stays hidden until setCount is called.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class TopicClickItemEntity extends ClickItemEntity implements ITopic,IUpdateCount{
    private int mCount;

    public TopicClickItemEntity() {
        super();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void setCount(int count) {
        mCount = count;
    }
}
