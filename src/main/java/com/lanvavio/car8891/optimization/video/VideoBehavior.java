/*
 * Makes the app bar ignore finger release: onTouchEvent returns false for ACTION_UP without
 * calling the base behavior. The base class therefore never sees the up event, while every other
 * touch event, and touch interception, go through AppBarLayout.Behavior unchanged.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class VideoBehavior extends AppBarLayout.Behavior {
    public VideoBehavior() {
        super();
    }

    /**
     * Constructor used when the behavior is named in a layout attribute.
     */
    public VideoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent event) {
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) return false;
        return super.onTouchEvent(parent, child, ev);
    }
}
