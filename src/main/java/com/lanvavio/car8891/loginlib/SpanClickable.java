/*
 * A clickable text span that forwards clicks to a wrapped listener and draws its text without the
 * default underline.
 */
package com.lanvavio.car8891.loginlib;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**超链接*/
public class SpanClickable extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener mListener;
    public SpanClickable(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the link color and an underline; the underline is then turned
        // off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
