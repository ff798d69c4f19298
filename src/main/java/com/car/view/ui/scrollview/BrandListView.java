/*
 * Keeps a header view that is measured and laid out with the list but never added as a child, so
 * dispatchDraw paints it over the rows. After each layout the HeaderAdapter gives the state of the
 * first visible position: 1 holds the header at the top, 2 pushes it up and fades it, and any
 * other value hides it.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** 分組列表，頂部固定顯示當前分組的標題，下一組到達時把它推上去 */
public class BrandListView extends ListView {
    public interface HeaderAdapter {
        int getHeaderState(int position);

        void configureHeader(View header, int position, int alpha);
    }

    private HeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public BrandListView(Context context) {
        super(context);
    }

    public BrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fading edges are set to zero length once a header is given, and requestLayout has onMeasure
     * and onLayout size and place it.
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header is first placed at the top at its measured size, then configureHeaderView
            // may shift it for the first visible row.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getHeaderState(position)) {
            case 1:
                mAdapter.configureHeader(mHeaderView, position, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case 2:
                View first = getChildAt(0);
                // With no rows yet there is nothing to push against, so the header keeps its
                // previous visibility and position.
                if (first == null) {
                    break;
                }
                int bottom = first.getBottom();
                // When the first row's bottom is above the header's height, y is the negative
                // overlap: height 60 and bottom 45 give y -15, so the header spans -15 to 45 and
                // alpha is 255 * 45 / 60 = 191.
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                // A zero header height would divide by zero, so alpha falls back to fully opaque.
                int alpha = mHeaderHeight == 0 ? 255 : 255 * (mHeaderHeight + y) / mHeaderHeight;
                mAdapter.configureHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            default:
                mHeaderVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
