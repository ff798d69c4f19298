/*
 * Wraps one view and the FrameLayout it is shown in, so callers can set the view's margins and
 * gravity and add or remove it. Every layout change goes through generateLayoutParams, so changes
 * work whether or not the view already has FrameLayout params.
 */
package com.lanvavio.car8891.optimization.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaskView {
    FrameLayout frameLayout;
    View view;

    public MaskView(FrameLayout frameLayout, View view) {
        this.frameLayout = frameLayout;
        this.view = view;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = generateLayoutParams(view.getLayoutParams());
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    public void setGravity(int gravity) {
        FrameLayout.LayoutParams params = generateLayoutParams(view.getLayoutParams());
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    public void show() {
        // getParent() is non-null once the view sits in any parent, so repeated calls never add it
        // twice. A view held by some other parent is left where it is.
        if (view.getParent() == null) {
            frameLayout.addView(view);
        }
    }

    public void remove() {
        frameLayout.removeView(view);
    }

    /**
     * Existing FrameLayout params are reused, so margins and gravity set earlier survive each
     * other. Other params are converted, keeping only width and height. Null becomes wrap_content
     * on both axes.
     */
    private FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) params;
        }
        if (params == null) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new FrameLayout.LayoutParams(params);
    }
}
