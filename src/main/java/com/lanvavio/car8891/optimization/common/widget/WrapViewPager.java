package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows the current page's content instead of filling the parent.
 */
public class WrapViewPager extends ViewPager {
    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no child at this index, the size measured by super is kept.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // The AT_MOST bound lets the child report its wrapped height, which then becomes the
            // pager's exact height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST));
            int h = view.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
