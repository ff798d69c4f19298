/*
 * Replaces a content view with an inflated loading view in the same parent during a load, and
 * swaps back on success. The first loading() call adds the loading view at the content's index and
 * shows its progress part. fail() shows the message in a text view that is also the reload target.
 * setVisibility has no effect.
 */
package com.lanvavio.car8891.optimization.common.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultBlockHandler implements IBlockHandler {
    private View mContentView;
    private View mLoadingView;

    private Runnable mAction;

    public DefaultBlockHandler(View contentView) {
        mLoadingView = View.inflate(contentView.getContext(), 2131559114, null);
        mContentView = contentView;
        // Makes the placeholder at least as tall as the content's minimum height.
        mLoadingView.setMinimumHeight(contentView.getMinimumHeight());
    }

    public void setReloadedAction(Runnable runnable) {
        this.mAction = runnable;
        // The view that later shows the failure message carries this click, so tapping the message
        // retries.
        mLoadingView.findViewById(2131364133).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.run();
            }
        });
    }

    @Override
    public void loading() {
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // Returns -1 when the content is not a child, which makes addView append.
        int position = getContentIndex(parent);
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131363637).setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131364133).setVisibility(View.GONE);
        // Only the first call inserts the view, reusing the content's layout params; later calls
        // just switch visibility.
        if(!hasLoadingView(parent)) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            mLoadingView.setLayoutParams(params);
            parent.addView(mLoadingView, position);
        }
    }

    @Override
    public void fail(String message) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131363637).setVisibility(View.GONE);
        TextView textView = (TextView) mLoadingView.findViewById(2131364133);
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131364133).setVisibility(View.VISIBLE);
    }

    @Override
    public void success() {
        mLoadingView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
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
