/*
 * Swaps one of three sibling views into the same slot of the content view's parent: the caller's
 * content view, or a loading or failure view inflated from the given layouts. Each state method
 * returns early if its own view is already attached. Otherwise it finds whichever of the other two
 * views currently sits in the parent, removes it and inserts its own view at that index, so the
 * parent's child order is kept. The parent is captured once in the constructor, so the content
 * view must already be attached when the handler is built.
 */
package com.lanvavio.car8891.optimization.festival;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.optimization.common.loading.IBlockHandler;

/**
 * 空畫面
 * request failure
 */
class EmptyHandler implements IBlockHandler {

    private ViewGroup parent;
    private View mContentView;
    private View mLoadingView;
    private View mFailedView;

    public EmptyHandler(View contentView, int loadingLayout, int failedLayout) {
        this.parent = (ViewGroup) contentView.getParent();
        this.mContentView = contentView;

        LayoutInflater inflater = LayoutInflater.from(mContentView.getContext());
        // Inflated with a null root, so both extra views stay detached until a state method adds
        // them.
        mLoadingView = inflater.inflate(loadingLayout, null);

        mFailedView = inflater.inflate(failedLayout, null);
    }

    @Override
    public void loading() {
        if (mLoadingView.getParent() != null) return;

        // Copying the content view's layout params gives the loading view the same size and
        // position rules inside the parent.
        mLoadingView.setLayoutParams(mContentView.getLayoutParams());

        int index = findView(mContentView);
        if (index == -1) {
            index = findView(mFailedView);
            if (index != -1) {
                parent.removeViewAt(index);
            }
        } else {
            parent.removeViewAt(index);
        }

        // If neither the content view nor the failed view is in the parent, nothing is added and
        // the call has no effect.
        if (index != -1) {
            parent.addView(mLoadingView, index);
        }
    }

    @Override
    public void fail(String message) {
        if (mFailedView.getParent() != null) return;

        mFailedView.setLayoutParams(mContentView.getLayoutParams());

        int index = findView(mContentView);
        if (index == -1) {
            index = findView(mLoadingView);

            if (index != -1) {
                parent.removeViewAt(index);
            }
        } else {
            parent.removeViewAt(index);
        }


        if (index != -1) {
            parent.addView(mFailedView, index);
        }
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void success() {
        // The content view keeps its own layout params, so unlike loading() and fail() nothing is
        // copied here.
        if (mContentView.getParent() != null) return;

        int index = findView(mLoadingView);
        if (index == -1) {
            index = findView(mFailedView);

            if (index != -1) {
                parent.removeViewAt(index);
            }
        } else {
            parent.removeViewAt(index);
        }

        if (index != -1) {
            parent.addView(mContentView, index);
        }
    }

    public View getFailedView() {
        return mFailedView;
    }

    /**
     * Identity search over the parent's children that returns -1 when the view is absent; for
     * children A, content, B, findView(content) returns 1.
     */
    private int findView(View view) {
        int index = -1;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View parentView = parent.getChildAt(i);

            if (view == parentView) {
                index = i;
                break;
            }
        }

        return index;
    }
}
