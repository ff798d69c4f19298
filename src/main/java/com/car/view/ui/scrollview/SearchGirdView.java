/*
 * Passes the width rule on untouched and swaps in its own height rule before GridView measures.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 放在ScrollView中的GridView：高度展開到顯示全部格子，自身不滾動 */
public class SearchGirdView extends GridView {
    public SearchGirdView(Context context) {
        super(context);
    }

    public SearchGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within the 30 size bits of a MeasureSpec, whose top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
