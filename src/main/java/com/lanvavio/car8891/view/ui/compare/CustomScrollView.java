/*
 * A horizontal scroll view that records itself as the touched view on its hosting activity
 * whenever it gets a touch event. It then passes scroll changes to its listener only while it is
 * that touched view. Views scrolled by code rather than by touch fall through to the default
 * handling, so the listener sees the scrolls the user started. The host is the constructor's
 * context: a CompareActivity is reached through that context, a StandardActivity through its
 * static instance.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomScrollView extends HorizontalScrollView {
    private OnScrollChange onScrollChange;
    private Object host;

    public CustomScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        host = context;
    }

    public CustomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        host = context;
    }

    public CustomScrollView(final Context context) {
        super(context);
        host = context;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        //标记新的触发的view对象
        if (host instanceof CompareActivity) {
            ((CompareActivity) host).mTouchView = this;
        } else if (host instanceof StandardActivity) {
            StandardActivity.instance.mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        if (onScrollChange != null) {

            // When a listener is set but the host is neither activity type, no branch runs, so
            // neither the listener nor the superclass method is called.
            if (host instanceof CompareActivity) {
                if (((CompareActivity) host).mTouchView == this) {
                    onScrollChange.onScroll(l, t, this);
                } else {
                    super.onScrollChanged(l, t, oldl, oldt);
                }
            } else if (host instanceof StandardActivity) {
                // A null static instance falls back to the default handling instead of being
                // dereferenced.
                if (StandardActivity.instance != null) {
                    if (StandardActivity.instance.mTouchView == this) {
                        onScrollChange.onScroll(l, t, this);
                    } else {
                        super.onScrollChanged(l, t, oldl, oldt);
                    }
                } else {
                    super.onScrollChanged(l, t, oldl, oldt);
                }
            }
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChange(final OnScrollChange onScrollChange) {
        this.onScrollChange = onScrollChange;
    }

    public interface OnScrollChange {
        /**
         * @param monitorView 当前被监听的view对象
         */
        void onScroll(int l, int r, HorizontalScrollView monitorView);
    }

}
