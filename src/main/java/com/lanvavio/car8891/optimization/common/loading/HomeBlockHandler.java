/*
 * Performs the same swap between content and an inflated loading/error view as the other handlers,
 * and also tracks whether a load is running in the protected loading flag. loading() sets the
 * flag, and fail() and success() clear it. The views, the flag and hasLoadingView are protected so
 * subclasses can build on this state. setVisibility does nothing.
 */
package com.lanvavio.car8891.optimization.common.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;

public class HomeBlockHandler implements IBlockHandler {

    protected View mContentView;
    protected View mLoadingView;

    private Runnable mAction;
    protected boolean loading;

    public HomeBlockHandler(View contentView) {
        mLoadingView = View.inflate(contentView.getContext(), 2131559112, null);
        mContentView = contentView;
    }

    /**
     * The click runs whatever action is stored at click time.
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
        loading = true;
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // The index is taken while the content is still in place; -1 (not a child) makes addView
        // append at the end.
        int position = getContentIndex(parent);
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131363637).setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131362619).setVisibility(View.GONE);
        // Prevents inserting the loading view twice across repeated loading calls. It takes the
        // content's layout params to fill the same slot.
        if (!hasLoadingView(parent)) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            mLoadingView.setLayoutParams(params);
            parent.addView(mLoadingView, position);
        }
    }

    @Override
    public void fail(String message) {
        // Marks the load as finished before showing the message and retry area.
        loading = false;
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.findViewById(2131363637).setVisibility(View.GONE);
        ((TextView) mLoadingView.findViewById(R.id.text)).setText(message);
        mLoadingView.findViewById(2131362619).setVisibility(View.VISIBLE);
    }

    @Override
    public void success() {
        mLoadingView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        loading = false;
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

    protected boolean hasLoadingView(ViewGroup parent) {
        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {
            if (mLoadingView == parent.getChildAt(i)) {
                return true;
            }
        }
        return false;
    }
}
