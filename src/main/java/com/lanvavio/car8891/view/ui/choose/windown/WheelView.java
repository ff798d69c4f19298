package com.lanvavio.car8891.view.ui.choose.windown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Picker wheel that the wheel listeners of this package report on. */
public class WheelView extends View {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
