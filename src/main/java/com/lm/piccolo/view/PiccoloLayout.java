/*
 * Frame layout that, while showing, draws a mask drawable over its children after they are drawn
 * and consumes every touch, so the content below cannot be used. show and hide switch the flag and
 * the drawable's visibility, which starts or stops an animating mask. The layout is the mask's
 * callback and accepts it in verifyDrawable, so the mask's own invalidations redraw this layout.
 */
package com.lm.piccolo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lm.piccolo.drawable.ImageShiningDrawable;

/** Layout that covers its content with a shining mask while loading. */
public class PiccoloLayout extends FrameLayout {
    private Drawable mMask = new ImageShiningDrawable();
    private boolean mShowing;

    public PiccoloLayout(Context context) {
        this(context, null);
    }

    public PiccoloLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMask.setCallback(this);
    }

    public void setMaskDrawable(Drawable mask) {
        // The old mask is detached and hidden, which stops its animation and keeps its
        // invalidations from reaching this layout.
        mMask.setCallback(null);
        mMask.setVisible(false, false);
        mMask = mask;
        mMask.setCallback(this);
        invalidate();
    }

    public void show() {
        mShowing = true;
        mMask.setVisible(true, true);
        invalidate();
    }

    public void hide() {
        mShowing = false;
        mMask.setVisible(false, false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowing) {
            // Bounds are set on every draw, so the mask follows changes in the layout's size.
            mMask.setBounds(0, 0, getWidth(), getHeight());
            mMask.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mMask || super.verifyDrawable(who);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while showing sends the touches to onTouchEvent here, which consumes them
        // instead of the children.
        return mShowing || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mShowing || super.onTouchEvent(event);
    }
}
