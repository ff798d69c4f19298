/*
 * ImageSpan that draws its bitmap with its own vertical offset for each alignment, using center
 * alignment when built through this constructor.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片局中判定方式
 */
public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, Bitmap b) {
        super(context, b, ALIGN_CENTER);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = 0;
        // Baseline alignment shifts the drawing only by the negative descent, and bottom alignment
        // moves the drawable so its bottom meets the line's bottom.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // 获得文字的descent值
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // 计算y方向的位移
            transY = 0 - fm.descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            transY = (bottom - drawable.getBounds().bottom); // align bottom to bottom
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the drawable on the midpoint between ascent and descent around baseline y.
            // For example, with y 100, ascent -30, descent 8 and bounds 0..20: (108 + 70) / 2 - 10
            // = 79, so the image spans 79 to 99 and is centred on 89.
            transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);   // align center to middle
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // save and restore keep the translation from affecting text drawn after the span.
        canvas.restore();
    }
}
