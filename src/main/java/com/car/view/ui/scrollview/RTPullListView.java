/*
 * Adds nothing to ListView: both constructors only pass their arguments on, so it measures,
 * scrolls and draws exactly like one.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 收藏列表所用的ListView */
public class RTPullListView extends ListView {
    public RTPullListView(Context context) {
        super(context);
    }

    public RTPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
