/*
 * Shows a horizontal row of page dots made from the sel_video_dot drawable, with at most one dot
 * marked selected. setCount rebuilds the row. selectIndex then moves the selected state, and index
 * tracks the current dot so that only the old and new dots change.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;

public class DotsLayout extends LinearLayout {

    private int index = -1;

    public DotsLayout(Context context) {
        this(context, null);
    }

    public DotsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        // The selection is cleared along with the old views; a count of zero or less leaves the
        // row empty.
        index = -1;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.sel_video_dot);
            // Only dots after the first get a 6dp left margin, so the spacing falls between dots
            // and not before the row.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
                imageView.setLayoutParams(params);
            }
            addView(imageView);
        }
    }

    /**
     * index must name an existing dot, from 0 to count minus one; passing the current index again
     * does nothing.
     */
    public void selectIndex(int index) {
        if (this.index == index) {
            return;
        }
        if (this.index != -1) {
            getChildAt(this.index).setSelected(false);
        }
        getChildAt(index).setSelected(true);
        this.index = index;
    }
}
