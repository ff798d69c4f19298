/*
 * Holds one content view together with its parent, a no-network view and a progress view, and
 * tracks which of them is attached at the moment. BaseActivity and BaseFragment swap among them on
 * network events.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvavio.car8891.R;

public class ContentBlock {

    /**
     * Captured once at construction. Later moves of the content view are not followed.
     */
    private ViewGroup mParent;

    private View mBlock;

    private View mNoNetBlock;

    private View mProgressBlock;

    private View mNowView;

    public ContentBlock(View child, View.OnClickListener reloadListener) {
        mBlock = child;
        mParent = (ViewGroup) child.getParent();
        Context context = child.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with the parent as root but not attached, so each view gets layout params of
        // the parent's type. The callers later overwrite those params with the content view's
        // params.
        mNoNetBlock = inflater.inflate(R.layout.layout_block_no_network, mParent, false);
        mProgressBlock = inflater.inflate(R.layout.layout_block_progress, mParent, false);

        // 获取重载按钮
        Button btnReload = (Button) mNoNetBlock.findViewById(R.id.btn_find_coupon_reload);
        if (reloadListener != null) {
            btnReload.setOnClickListener(reloadListener);
        } else {
            // Without a listener the reload button is hidden, so the no-network view offers no
            // retry.
            btnReload.setVisibility(View.GONE);
        }

        // Starts as the content view, which is the view attached when the block is created.
        mNowView = child;
    }

    public ViewGroup getParent() {
        return mParent;
    }

    public View getBlock() {
        return mBlock;
    }

    public View getNoNetBlock() {
        return mNoNetBlock;
    }

    public View getProgressBlock() {
        return mProgressBlock;
    }

    public View getNowView() {
        return mNowView;
    }

    public void setNowView(View newView) {
        mNowView = newView;
    }
}
