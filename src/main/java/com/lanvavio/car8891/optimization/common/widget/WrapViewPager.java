package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * ViewPager whose height follows the current page's content instead of filling the parent.
 */
public class WrapViewPager extends ViewPager {
    /** ViewPager.LayoutParams' package-private adapter position, looked up at the first measure. */
    private static Field sPosition;

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pages are children in the order the adapter added them, so the current page is the
        // child whose adapter position (kept by ViewPager in its LayoutParams) is the current
        // item. With no such child, the size measured by super is kept.
        View view = null;
        try {
            if (sPosition == null) {
                sPosition = ViewPager.LayoutParams.class.getDeclaredField("position");
                sPosition.setAccessible(true);
            }
            for (int i = 0; i < getChildCount() && view == null; i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor && sPosition.getInt(lp) == getCurrentItem()) {
                    view = getChildAt(i);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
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
