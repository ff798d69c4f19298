/*
 * A ViewPager whose height follows one chosen child. After the normal measure pass, if a primary
 * view is set, it measures that child again with an open height bound and makes the pager exactly
 * as tall as the child's measured height. setPrimaryView only stores the view, so the new height
 * takes effect on the next measure pass.
 */
package com.lanvavio.car8891.optimization.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapViewPager extends ViewPager {

    /**
     * The child whose height sizes the pager; while it is null, the default ViewPager measurement
     * stands.
     */
    View primaryView;


    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (primaryView != null) {
            int childHeight = 0;
            // Only the child identical to primaryView counts; if that view is not among the
            // current children, childHeight stays 0 and the pager is set to zero height.
            for (int i = 0; i < getChildCount(); i++) {
                if (primaryView == getChildAt(i)) {
                    // AT_MOST with 1 << 29 (536870912 px) lets the child report its natural height
                    // with no practical limit.
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(1 << 29, MeasureSpec.AT_MOST);
                    getChildAt(i).measure(widthMeasureSpec, childWidthMeasureSpec);
                    childHeight = getChildAt(i).getMeasuredHeight();
                }
            }
            // Height follows the primary child's measured height
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setPrimaryView(View primaryView) {
        this.primaryView = primaryView;
    }
}
