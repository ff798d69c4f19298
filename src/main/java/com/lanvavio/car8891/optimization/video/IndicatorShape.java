/*
 * Draws a rounded bar of indicatorWidth, centred across the shape's bounds, from the top down to
 * the height minus indicatorHeight, which setGetIndicatorHeight sets.
 */
package com.lanvavio.car8891.optimization.video;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class IndicatorShape extends Shape {

    private float indicatorWidth;
    private float indicatorHeight;
    private float radius;

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setGetIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        // Left edge of the centred bar: a width of 100 and an indicatorWidth of 20 give a bar from
        // 40 to 60.
        float centerX = (width - indicatorWidth) / 2;
        float height = getHeight() - indicatorHeight;
        canvas.drawRoundRect(centerX, 0, indicatorWidth + centerX, height, radius, radius, paint);
    }
}
