/*
 * TextView that underlines whatever text it gets by wrapping it in a SpannableString with an
 * UnderlineSpan over the full length.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView {

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes an empty string so valueOf and length work; the span then covers zero
        // characters.
        if (text == null) {
            text = "";
        }
        final SpannableString spannableString = SpannableString.valueOf(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(spannableString, type);
    }
}
