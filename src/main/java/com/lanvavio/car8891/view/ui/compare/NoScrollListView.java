/*
 * ListView whose touch handling stays off until setFlag(true): while flag is false, both
 * interception and touch events return false, so the list neither scrolls nor consumes touches and
 * they go to its parent or children. Setting the flag to true hands events back to the normal
 * ListView handling.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

class NoScrollListView extends ListView {
    boolean flag = false;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (flag) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (flag) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
