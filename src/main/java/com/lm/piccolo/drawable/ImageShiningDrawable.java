/*
 * Paints a flat base colour over the bounds, then a band one third of the bounds' width with a
 * horizontal gradient that is lighter in the middle, placed by a looping 0-to-1 animator. Each
 * animator update stores the progress and calls invalidateSelf, which asks the drawable's callback
 * to redraw. The animator starts from draw while the drawable is visible and is cancelled only by
 * setVisible(false), so the host has to hide the drawable to stop it.
 */
package com.lm.piccolo.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/** Loading placeholder: grey block with a lighter band sweeping across. */
public class ImageShiningDrawable extends Drawable {
    private static final int BASE_COLOR = Color.parseColor("#EEEEEE");
    private static final int SHINE_COLOR = Color.parseColor("#F8F8F8");

    private final Paint mBasePaint = new Paint();
    private final Paint mShinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mProgress;

    public ImageShiningDrawable() {
        mBasePaint.setColor(BASE_COLOR);
        mAnimator.setDuration(1200);
        // Each sweep takes 1.2 s at constant speed and repeats until cancelled.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mBasePaint);
        float band = bounds.width() / 3f;
        // The band's left edge moves from one band width before the bounds to their right edge:
        // width 300 gives band 100 and left -100 at progress 0, 100 at 0.5 and 300 at 1.
        float left = bounds.left - band + (bounds.width() + band) * mProgress;
        // A new gradient is made on every frame because its coordinates move with the band.
        mShinePaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{BASE_COLOR, SHINE_COLOR, BASE_COLOR}, null, Shader.TileMode.CLAMP));
        // Clipped to the bounds, so at either end only the part of the band inside them is
        // painted.
        canvas.drawRect(Math.max(left, bounds.left), bounds.top, Math.min(left + band, bounds.right), bounds.bottom, mShinePaint);
        // Starting from draw means the sweep begins only once the drawable is actually drawn; the
        // isStarted check keeps it from restarting on every frame.
        if (!mAnimator.isStarted() && isVisible()) {
            mAnimator.start();
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            mAnimator.cancel();
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void setAlpha(int alpha) {
        mBasePaint.setAlpha(alpha);
        mShinePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBasePaint.setColorFilter(colorFilter);
        mShinePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as opaque whatever alpha setAlpha was given.
        return PixelFormat.OPAQUE;
    }
}
