/*
 * Builds a horizontal chain of CircleView steps joined by divider views. setCircleNum creates and
 * adds the children, and it must run before the other setters because they index its arrays. The
 * divider for circle i sits at index i-1, between circle i-1 and circle i. LinearLayout weights
 * size the children, but onLayout places them itself.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;

public class OrderChart extends LinearLayout {

    private CircleView[] mCircleViews;
    private View[] mDividerViews;
    private int mCircleNum;
    private String[] mProgresses;
    private String[] mTips;

    public OrderChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top;
        // Each divider is centred on the height of the circle before it, and that height is taken
        // from the circle's measured width.
        int circleSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof CircleView) {
                circleSize = view.getMeasuredWidth();
                top = getPaddingTop();
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            } else {
                top = getPaddingTop() + (circleSize - view.getMeasuredHeight()) / 2;
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
            left = left + view.getMeasuredWidth();
        }
    }

    public void setCircleNum(int circleNum) {
        this.mCircleNum = circleNum;

        mCircleViews = new CircleView[circleNum];
        // circleNum must be at least 1; n circles get n-1 dividers between them.
        mDividerViews = new View[circleNum - 1];

        for (int i = 0; i < mCircleNum; i++) {
            mCircleViews[i] = new CircleView(getContext());
            mCircleViews[i].setTipTextColor(0xFFFFFFFF);
            mCircleViews[i].setProgressTextColor(0xFF888888);
            mCircleViews[i].setCircleDrawable(R.drawable.oval_stroke);
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Circles weigh 6 and the 10px-tall dividers weigh 5, so with 3 circles each circle
            // gets 6/28 of the width and each divider 5/28.
            lp.weight = 6;
            mCircleViews[i].setLayoutParams(lp);
            addView(mCircleViews[i]);

            if (i < mCircleNum - 1) {
                mDividerViews[i] = new View(getContext());
                LayoutParams lpv = new LayoutParams(0, 10);
                lpv.weight = 5;
                mDividerViews[i].setLayoutParams(lpv);
                mDividerViews[i].setBackgroundResource(R.drawable.divider_line);
                addView(mDividerViews[i]);
            }
        }
    }

    public void setTipsAndProgresses(String[] tips, String[] progresses) {
        this.mTips = tips;
        // The passed arrays themselves are kept, so setTip and setProgress later write into the
        // caller's arrays; each array needs at least mCircleNum entries.
        this.mProgresses = progresses;

        for (int i = 0; i < mCircleNum; i++) {
            setTip(i, mTips[i]);
            setProgress(i, mProgresses[i]);
        }
    }

    public void setTip(int i, String tip) {
        mTips[i] = tip;
        mCircleViews[i].setTipText(tip);
    }

    public void setProgress(int i, String progress) {
        mProgresses[i] = progress;
        mCircleViews[i].setProgressText(progress);
    }

    public void setLight(int i, boolean light) {
        mCircleViews[i].setLight(light);

        // Lighting circle i also selects the divider leading into it. Turning it off clears that
        // divider only when i is neither the first circle nor the last.
        if (light) {
            if (i > 0) {
                mDividerViews[i - 1].setSelected(true);
            }
        } else {
            if (i > 0 && i < mCircleNum - 1) {
                mDividerViews[i - 1].setSelected(false);
            }
        }
    }

    public void setClickListener(int i, OnClickListener listener) {
        mCircleViews[i].setOnClickListener(listener);
    }
}
