/*
 * Subclass of ViewPager that changes no behavior. It offers the code-only constructor and the
 * (Context, AttributeSet) constructor used when the pager is inflated from XML.
 */
package com.lanvavio.car8891.optimization.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** 廣告輪播用的ViewPager */
public class ScrollViewPager extends ViewPager {
    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
