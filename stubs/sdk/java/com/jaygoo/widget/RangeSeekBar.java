// Stand-in for Jay-Goo RangeSeekBar: keeps the two values, draws them as a line with two thumbs, tells its listener on setValue.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private float min = 0;
    private float max = 0;
    private float leftValue;
    private float rightValue;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * This stub handles no touch, so the values change only through setValue and the listener
     * always hears isFromUser false, unlike RangeSeekBar, whose thumbs the user drags.
     */
    public void setValue(float leftValue, float rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        min = Math.min(min, leftValue);
        max = Math.max(max, rightValue);
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (max <= min) {
            return;
        }
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        float start = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - start;
        float left = start + width * (leftValue - min) / (max - min);
        float right = start + width * (rightValue - min) / (max - min);
        canvas.drawLine(start, y, start + width, y, paint);
        canvas.drawCircle(left, y, radius, paint);
        canvas.drawCircle(right, y, radius, paint);
    }
}
