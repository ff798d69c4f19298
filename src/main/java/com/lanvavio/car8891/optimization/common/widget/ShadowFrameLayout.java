/*
 * Draws its children as a FrameLayout and then, while the shadow is on, lays a translucent black
 * rectangle over them. setStartPoint gives the rectangle in this layout's coordinates and
 * showShadow switches it on or off. The drawChild and drawing-order overrides just hand off to
 * FrameLayout.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 绘制子view后，可在指定区域叠加半透明阴影。
 */
public class ShadowFrameLayout extends FrameLayout {

    private Paint mPaint;
    private boolean mShowShadow;
    private float mLeft, mTop, mRight, mBottom;

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mShowShadow) {
            // Alpha 0x64 is 100 of 255, about 39% black, drawn after the children so it covers
            // them.
            mPaint.setColor(0x64000000);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return super.getChildDrawingOrder(childCount, i);
    }

    public void setStartPoint(float left, float top, float right, float bottom) {
        // Nothing is invalidated here, so call showShadow afterwards to have the new bounds drawn.
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public void showShadow(boolean show) {
        mShowShadow = show;
        invalidate();
    }
}
