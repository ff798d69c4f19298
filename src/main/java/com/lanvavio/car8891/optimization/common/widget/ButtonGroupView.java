/*
 * Vertical LinearLayout that arranges given views in rows of mNumPerLine, each view taking an
 * equal share of the row width. A colored divider mHorizontalSpace wide sits between neighbours in
 * a row, and each row after the first is pushed down by mVerticalSpace. Sizes come from styled
 * attributes and can be changed by the setters before setViews runs. setViews adds rows after any
 * existing children rather than replacing them.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;

public class ButtonGroupView extends LinearLayout {
    private int mNumPerLine;//每行多少个
    private int mHorizontalSpace;
    private int mVerticalSpace;
    private int mItemHeight;
    private int mDividerColor;
    private int mDividerPaddingTop;
    private int mDividerPaddingBottom;
    private Context mContext;

    public ButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by styleable index.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonGroupView, 0, 0);
        mContext = context;
        mNumPerLine = ta.getInteger(5, 0);
        mHorizontalSpace = (int) ta.getDimension(3,0);
        mVerticalSpace = (int) ta.getDimension(7,0);
        mItemHeight = (int) ta.getDimension(4, 0);
        mDividerColor = ta.getColor(0, 0xFFFFFF);
        mDividerPaddingTop = (int) ta.getDimension(2,0);
        mDividerPaddingBottom = (int) ta.getDimension(1,0);
        ta.recycle();
        this.setOrientation(VERTICAL);
    }

    public void setViews(View[] views) {
        if (null == views || views.length == 0) {
            return;
        }

        // A short last row is padded with empty weighted views so every row holds the same number
        // of cells; with 5 views and 3 per line the array grows to 5 + 3 - 2 = 6, adding one
        // filler.
        if (views.length % mNumPerLine != 0) {
            View[] views2 = new View[views.length + mNumPerLine - views.length % mNumPerLine];
            System.arraycopy(views, 0, views2, 0, views.length);
            for (int i = views.length; i < views2.length; i++) {
                views2[i] = new View(mContext);
                LayoutParams viewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                views2[i].setLayoutParams(viewLayoutParams);
            }
            views = views2;
        }

        LinearLayout lineLayout = new LinearLayout(mContext);
        android.widget.LinearLayout.LayoutParams lineLayoutParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lineLayout.setLayoutParams(lineLayoutParams);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(lineLayout);

        // One params object is shared by every view; width 0 with weight 1 makes the views split
        // the space the dividers leave.
        LayoutParams viewLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < views.length; i++) {
            views[i].setLayoutParams(viewLayoutParams);
            lineLayout.addView(views[i]);
            // A divider follows each view except the last in its row; with 3 per line, dividers
            // follow indexes 0, 1, 3 and 4.
            if ((i + 1) % mNumPerLine != 0) {
                View lineView = new View(mContext);
                LayoutParams lineViewLayoutParams = new LayoutParams(mHorizontalSpace, LayoutParams.MATCH_PARENT);
                lineViewLayoutParams.setMargins(0, mDividerPaddingTop, 0, mDividerPaddingBottom);
                lineView.setLayoutParams(lineViewLayoutParams);
                lineView.setBackgroundColor(mDividerColor);
                lineLayout.addView(lineView);
            }
            // A new row starts only after a full row that is not the last, so no empty row trails
            // the grid.
            if (i < views.length - 1 && (i + 1) % mNumPerLine == 0) {
                lineLayout = new LinearLayout(mContext);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
                layoutParams.setMargins(0, mVerticalSpace, 0, 0);
                lineLayout.setLayoutParams(layoutParams);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(lineLayout);
            }
        }
    }

    /**
     * The setters only store values; they shape the next setViews call, not rows already built.
     */
    public void setNumPerLine(int numPerLine) {
        this.mNumPerLine = numPerLine;
    }

    public void setItemHeight(int height) {
        this.mItemHeight = height;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.mHorizontalSpace = horizontalSpace;
    }
}
