/*
 * Swaps a content view and an inflated loading/error view that share the same parent. The first
 * loading() call inserts the loading view at the content's position; after that, loading, fail and
 * success only switch which of the two is shown. mShowingView remembers the current one, and the
 * stored visibility decides in showView whether it is actually displayed.
 */
package com.lanvavio.car8891.optimization.common.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;

public class BuyCarBlockHandler implements IBlockHandler {
    private View mContentView;
    private 	View mLoadingView;
    private View mShowingView;
    /**
     * Starts at 0, which equals View.VISIBLE, so before any setVisibility call showView makes its
     * target visible.
     */
    private int visibility;

    private Runnable mAction;

    public BuyCarBlockHandler(View contentView) {
        mLoadingView = View.inflate(contentView.getContext(), 2131559112, null);
        mContentView = contentView;
    }

    /**
     * The listener reads mAction at click time, so a later call replaces the action.
     */
    public void setReloadedAction(Runnable runnable) {
        this.mAction = runnable;
        mLoadingView.findViewById(2131363715).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.run();
            }
        });
    }

    @Override
    public void loading() {
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // The index is taken before any change. If the content is not a child it is -1, and
        // addView with -1 appends the loading view at the end.
        int position = getContentIndex(parent);
        showView(mLoadingView,mContentView);
        mShowingView = mLoadingView;
        mLoadingView.findViewById(2131363637).setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131362619).setVisibility(View.GONE);
        // Stops repeated loading calls from adding the view twice. The loading view borrows the
        // content's layout params so it fills the same slot.
        if(!hasLoadingView(parent)) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            mLoadingView.setLayoutParams(params);
            parent.addView(mLoadingView, position);
        }
    }

    @Override
    public void fail(String message) {
        showView(mLoadingView,mContentView);
        mShowingView = mLoadingView;
        mLoadingView.findViewById(2131363637).setVisibility(View.GONE);
        ((TextView) mLoadingView.findViewById(R.id.text)).setText(message);
        mLoadingView.findViewById(2131362619).setVisibility(View.VISIBLE);
    }

    @Override
    public void success() {
        showView(mContentView, mLoadingView);
        mShowingView = mContentView;
    }

    @Override
    public void setVisibility(int visibility) {
        //默认是显示的
        if (mShowingView==null) {
            // With no state shown yet, the value is only kept for the next showView.
            this.visibility = visibility;
            return;
        }
        if (visibility == View.VISIBLE) {
            mShowingView.setVisibility(View.VISIBLE);
        } else {
            mShowingView.setVisibility(View.GONE);
        }
        this.visibility = visibility;
        // For each known value the other view is hidden: VISIBLE shows the current view, INVISIBLE
        // keeps its space blank and GONE removes it. Any other value is stored but only handled by
        // the if above.
        switch (visibility) {
            case View.VISIBLE:
                if (mShowingView != null) {
                    mShowingView.setVisibility(View.VISIBLE);
                    if (mShowingView == mContentView) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mContentView.setVisibility(View.GONE);
                    }
                }
                break;
            case View.INVISIBLE:
                if (mShowingView != null) {
                    mShowingView.setVisibility(View.INVISIBLE);
                    if (mShowingView == mContentView) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mContentView.setVisibility(View.GONE);
                    }
                }
                break;
            case View.GONE:
                if (mShowingView != null) {
                    mShowingView.setVisibility(View.GONE);
                    if (mShowingView == mContentView) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mContentView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * INVISIBLE still shows the target as VISIBLE here; only GONE hides both views, and other
     * values change nothing.
     */
    private void showView(View targetView,View otherView) {
        switch (visibility) {
            case View.VISIBLE:
                targetView.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.GONE);
                break;
            case View.INVISIBLE:
                targetView.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.GONE);
                break;
            case View.GONE:
                targetView.setVisibility(View.GONE);
                otherView.setVisibility(View.GONE);
                break;
        }
    }

    private int getContentIndex(ViewGroup parent) {
        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {
            if (mContentView == parent.getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasLoadingView(ViewGroup parent) {
        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {
            if (mLoadingView == parent.getChildAt(i)) {
                return true;
            }
        }
        return false;
    }
}
