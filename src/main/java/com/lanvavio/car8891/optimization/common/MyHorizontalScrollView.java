/*
 * A HorizontalScrollView that forwards each scroll change to one optional listener. It passes only
 * the new and old horizontal offsets and drops the vertical ones.
 */
package com.lanvavio.car8891.optimization.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Holds at most one listener. Setting a new one replaces the old one, and null turns
     * forwarding off.
     */
    private IOnScrollListener onScrollListener;

    public MyHorizontalScrollView(Context context) {
        // Delegates to the three-argument constructor with no attributes and a default style of 0.
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(IOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public IOnScrollListener getOnScrollListener() {
        return this.onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs only after the view's own scroll handling in super has finished.
        if(onScrollListener != null) {
            onScrollListener.onScrollChanged(l, oldl);
        }
    }

    /**
     * Receives the new left scroll offset l and the previous offset oldl, both in pixels.
     */
    public interface IOnScrollListener {
        void onScrollChanged(int l,int oldl);
    }
}
