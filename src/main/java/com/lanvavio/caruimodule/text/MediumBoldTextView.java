/*
 * Both constructors end in the two-argument one, which sets the text paint to fill and stroke
 * every glyph.
 */
package com.lanvavio.caruimodule.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** 中等粗細的文字：以細描邊加粗，比粗體細 */
public class MediumBoldTextView extends AppCompatTextView {
    /**
     * Stroke width in pixels, not scaled by screen density.
     */
    private static final float STROKE_WIDTH = 0.8f;

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(STROKE_WIDTH);
    }
}
