/*
 * Spins a view forever about its vertical axis and swaps between two drawables so that it looks
 * like a two-sided card. The constructor reads both drawables from XML attributes and builds the
 * animator. Attaching to a window starts the animator, detaching cancels it, and each animation
 * frame chooses the face from the current angle.
 */
package com.lanvavio.car8891.optimization.festival;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;

public class RotateImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
    private Drawable startDrawable;
    private Drawable endDrawable;
    private ValueAnimator animator;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateImageView);
        startDrawable = typedArray.getDrawable(R.styleable.RotateImageView_startDrawable);
        endDrawable = typedArray.getDrawable(R.styleable.RotateImageView_endDrawable);
        typedArray.recycle();

        // Keyframes are spaced evenly in animation fraction. Roughly the first quarter turns 0 to
        // 181, the middle half creeps from 181 to 183, and the last quarter turns 183 to 360,
        // giving a long pause with the back face showing.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0, 181, 182, 183, 360);
        animator.setDuration(5000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattach from restarting a running spin. After a detach has cancelled
        // it, isStarted is false, so the spin begins again from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Drawable drawable = null;
        Drawable currentDrawable = getDrawable();
        float value = (float) animator.getAnimatedValue();
        // Angles from 90 up to 270 turn the view's back toward the viewer, so the end drawable
        // shows there. At 360 the start drawable returns, matching angle 0 where the next repeat
        // begins.
        if (value >= 0 && value < 90) {
            drawable = startDrawable;
        } else if (value >= 90 && value < 180) {
            drawable = endDrawable;
        } else if (value >= 180 && value < 270) {

            drawable = endDrawable;

        } else if (value >= 270 && value <= 360) {

            drawable = startDrawable;

        }

        // This runs on every frame, so the drawable is only reset when the face actually changes.
        if (currentDrawable == drawable) {

            return;

        }
        setImageDrawable(drawable);

    }

    /**
     * Only stores the new drawable. The image changes at the next frame whose angle selects this
     * face and whose current drawable differs.
     */
    public void setStartDrawable(int res) {
        startDrawable = getResources().getDrawable(res);

    }

    public void setEndDrawable(int res) {
        endDrawable = getResources().getDrawable(res);

    }
}
