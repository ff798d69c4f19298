/*
 * Clips its image to a rounded rectangle. The corner radius comes from android:radius, read as a
 * plain float in pixels with a default of 0. onMeasure sizes the rectangle to the view.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;

public class RoundImageView extends AppCompatImageView{
    private Path path = new Path();
    private float radius;
    private RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = typedArray.getFloat(R.styleable.RoundImageView_android_radius, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip has to be set before super.onDraw, or the image would draw with square corners.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
