/*
 * Flow layout that places children left to right and wraps to a new row when the next child no
 * longer fits, with spacing read from XML attributes. onMeasure computes the total height by
 * simulating the wrapping, and onLayout then places children from their measured sizes. Both
 * passes must use the same wrap rule, so a change in one needs the matching change in the other.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.R;

public class UnevenLayout extends ViewGroup {

    /**
     * Pixel gap between neighbouring children in a row; mVerticalSpace is the gap between rows.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;


    public UnevenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UnevenLayout, 0, 0);
        // attribute indices: 0 horizontal spacing, 1 vertical spacing
        mHorizontalSpace = (int) a.getDimension(0, 0);
        mVerticalSpace = (int) a.getDimension(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int childState = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (i == 0) {
                // Height starts as the padding. Each wrap adds the finished row's tallest child plus
                // vertical spacing.
                height = getPaddingTop() + getPaddingBottom();
            }
            // A row's first child (width 0) pays both paddings instead of spacing. With spec width
            // 300, padding 10+10, spacing 8 and children 120 wide: 140, then 268, then 396 > 300
            // wraps, restarting at 140.
            int space1 = width != 0 ? mHorizontalSpace : (getPaddingLeft() + getPaddingRight());
            width += space1 + child.getMeasuredWidth();
            if (width > MeasureSpec.getSize(widthMeasureSpec)) {
                width = child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
                height += rowHeight + mVerticalSpace;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }
        // The loop adds a row's height only when wrapping, so the last row's height is added here.
        // Child states are shifted into the height state bits.
        setMeasuredDimension(widthMeasureSpec,
                resolveSizeAndState(height + rowHeight, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l;
        int width = right - getPaddingLeft() - getPaddingRight();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Here width is the free space left in the current row, not the full width.
            if (child.getMeasuredWidth() <= width) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + mHorizontalSpace;
                width -= child.getMeasuredWidth() + mHorizontalSpace;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            } else {
                // child does not fit in the remaining space: wrap to a new row
                left = getPaddingLeft();
                // Moves down by the previous row's height, matching how onMeasure counts rows.
                top += rowHeight + mVerticalSpace;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = child.getMeasuredHeight();
                left += child.getMeasuredWidth() + mHorizontalSpace;
                // Free space is recomputed from the new left edge after the wrapping child has
                // been placed.
                width = right - left - getPaddingRight();
            }
        }
    }
}
