package com.lm.guidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Layer above the page content that holds guide views. */
public class GuideLayout extends FrameLayout {
    public GuideLayout(Context context) {
        super(context);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
