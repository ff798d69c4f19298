/*
 * LinearLayout of 8dp indicator dots, with the dot at the current value marked activated. The
 * addView override imposes dot size and spacing on every child, however it is added. setCount
 * appends dots after any existing ones, and setValue moves the activated mark.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DotView extends LinearLayout {

    private int value = 0;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getContext().getResources().getDisplayMetrics());
        LayoutParams layoutParams = new LayoutParams(dp, dp);
        // a negative index appends the child after the existing ones
        int position = index < 0 ? getChildCount() : index;
        // Every child except the one at position 0 gets a 6dp left gap.
        if (0 != position) {
            layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getContext().getResources().getDisplayMetrics())
                    , 0, 0, 0);
        }
        super.addView(child, index, layoutParams);
    }

    public void setCount(int count) {
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(2131232173);
            // The dot at the current value is activated as it is created.
            if (i == value) {
                v.setActivated(true);
            }
            addView(v);
        }
    }


    public void setValue(int value) {
        // The old dot is deactivated first so only one stays lit; both indexes must lie within the
        // child count, so setCount has to run first.
        if (this.value != -1) {
            getChildAt(this.value).setActivated(false);
        }
        this.value = value;
        getChildAt(this.value).setActivated(true);
    }

}
