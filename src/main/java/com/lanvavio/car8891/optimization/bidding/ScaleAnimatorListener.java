package com.lanvavio.car8891.optimization.bidding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs the given action once the press animation has ended. */
public class ScaleAnimatorListener extends AnimatorListenerAdapter {
    private final Runnable mAction;

    public ScaleAnimatorListener(Runnable action) {
        mAction = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mAction != null) {
            mAction.run();
        }
    }
}
