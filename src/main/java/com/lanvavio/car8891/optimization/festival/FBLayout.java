/*
 * A `ConstraintLayout` that paints a fixed bitmap resource under its children, stretched to the
 * view's width and cropped to its height. `onMeasure` computes the source and destination
 * rectangles, `dispatchDraw` paints the bitmap before the children, and `setBackground` is ignored
 * so nothing else is drawn behind.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class FBLayout extends ConstraintLayout {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131230894);
    Rect src = new Rect();
    Rect dst = new Rect();
    public FBLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            src.right = bitmap.getWidth();
            // Only the top rows that fit are used. A 750x2000 bitmap in a 1080x600 view gives src
            // (0,0,750,600) drawn into (0,0,1080,600): stretched 1.44 times across and 1:1 down.
            src.bottom = Math.min(bitmap.getHeight(), getMeasuredHeight());
        }
        dst.right = getMeasuredWidth();
        dst.bottom = getMeasuredHeight();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (bitmap != null) {
            // Drawn before `super.dispatchDraw`, so the children appear on top of the bitmap.
            canvas.drawBitmap(bitmap, src, dst, null);
        }
        super.dispatchDraw(canvas);
    }

    // The background is drawn from the bitmap in dispatchDraw instead
    @Override
    public void setBackground(Drawable background) {

    }

    @Override
    public boolean isInEditMode() {
        // Reports edit mode unconditionally, whatever the environment.
        return true;
    }
}
