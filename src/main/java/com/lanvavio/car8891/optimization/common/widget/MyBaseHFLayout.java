/*
 * The list has zero height with weight 1, so when the footer container appears it takes its height
 * from the list rather than growing this view. A loading flag makes each arrival at the end call
 * pullFooter once, and only completeLoadMore clears that flag. Nothing happens at the end while
 * the footer is disabled or not set.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** 列表加底部欄：滾到底時顯示底部欄並回調pullFooter，completeLoadMore後收起；停在底部時換上的底部欄即顯示 */
public class MyBaseHFLayout extends LinearLayout {
    public interface MyPullListener {
        void pullHeader();

        void pullFooter();
    }

    private final RecyclerView mNestedView;
    private final FrameLayout mFooterContainer;
    private View mFooter;
    private MyPullListener mPullListener;
    private boolean mFooterEnabled = true;
    private boolean mLoading;

    public MyBaseHFLayout(Context context) {
        this(context, null);
    }

    public MyBaseHFLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNestedView = new RecyclerView(context);
        addView(mNestedView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooterContainer = new FrameLayout(context);
        mFooterContainer.setVisibility(GONE);
        addView(mFooterContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mNestedView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the list cannot move further down; scrolling up from the end never
                // triggers it.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    reachBottom();
                }
            }
        });
    }

    private void reachBottom() {
        if (!mFooterEnabled || mFooter == null) {
            return;
        }
        mFooterContainer.setVisibility(VISIBLE);
        // The container is shown on every arrival at the end, but the callback fires only while no
        // load is pending.
        if (!mLoading && mPullListener != null) {
            mLoading = true;
            mPullListener.pullFooter();
        }
    }

    public RecyclerView getNestedView() {
        return mNestedView;
    }

    public int getNestedViewScrollHeight() {
        return mNestedView.computeVerticalScrollOffset();
    }

    public View getFooter() {
        return mFooter;
    }

    /**
     * Clears the container first so it holds at most one footer. Passing null just empties it and
     * leaves the container's visibility as it was.
     */
    public void setFooter(View footer) {
        mFooterContainer.removeAllViews();
        mFooter = footer;
        if (footer != null) {
            mFooterContainer.addView(footer);
            // A footer set while the list rests at its end shows at once: no further scroll comes there to show it.
            mNestedView.post(() -> {
                // The mFooter == footer check makes a check posted by an earlier setFooter call do
                // nothing once a newer footer has replaced it.
                if (mFooter == footer && mFooterEnabled && !mNestedView.canScrollVertically(1)) {
                    mFooterContainer.setVisibility(VISIBLE);
                }
            });
        }
    }

    public void setPullListener(MyPullListener listener) {
        mPullListener = listener;
    }

    public void completeLoadMore() {
        mLoading = false;
        mFooterContainer.setVisibility(GONE);
    }

    /**
     * Disabling hides the footer but leaves mLoading as it is, so a pending load still needs
     * completeLoadMore before pullFooter can fire again.
     */
    public void enableFooter(boolean enable) {
        mFooterEnabled = enable;
        if (!enable) {
            mFooterContainer.setVisibility(GONE);
        }
    }
}
