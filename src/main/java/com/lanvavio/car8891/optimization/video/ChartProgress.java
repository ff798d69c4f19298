/*
 * Circular progress view that draws a faint white disc with a solid white pie slice growing
 * clockwise from twelve o'clock as progress goes from 0 to 100. onMeasure always makes the view
 * square. setProgress stores a checked value and calls invalidate so that onDraw repaints with it.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class ChartProgress extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ChartProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChartProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A value outside 0 to 100 throws a checked Exception and leaves the old progress in place.
     */
    public void setProgress(int progress) throws Exception {
        if (progress < 0 || progress > 100) {
            throw new Exception("progress should in [0,100]");
        }
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both variables hold measure modes, not sizes.
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);
        int size;
        if (width == MeasureSpec.AT_MOST && height == MeasureSpec.AT_MOST) {
            // When both sides are AT_MOST, the edge is a fixed 58dp, for example 116 px at density
            // 2.
            size = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58,
                            getResources().getDisplayMetrics());
        } else if (width == MeasureSpec.AT_MOST && height != MeasureSpec.AT_MOST) {
            // When only one side is AT_MOST, the other side's size sets the edge of the square.
            size = MeasureSpec.getSize(heightMeasureSpec);
        } else if (width != MeasureSpec.AT_MOST && height == MeasureSpec.AT_MOST) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // When neither side is AT_MOST, the smaller size wins, so 300 by 200 gives a 200 by
            // 200 view.
            size = Math.min(widthSize, heightSize);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the measured width; because the view is square, this also fits the
        // height.
        float radius = ((float) getMeasuredWidth()) / 2;
        if (progress < 0 || progress > 100) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(radius, radius, radius, paint);
            return;
        }
        // Alpha 0x33 draws the track as a faint white full circle under the slice.
        paint.setColor(0x33FFFFFF);
        canvas.drawCircle(radius, radius, radius, paint);
        // Multiplying before dividing by 100f keeps the fraction: progress 25 gives 9000, which
        // becomes 90 degrees.
        int sweepAngle = 360 * progress;
        paint.setColor(0xFFFFFFFF);
        // A start angle of -90 starts the slice at the top, and useCenter true draws a pie wedge
        // rather than an open arc.
        canvas.drawArc(0, 0, getMeasuredWidth(), getMeasuredHeight(), -90, sweepAngle / 100f, true, paint);
    }
}
