/*
 * Subclass of UnevenLayout that adds only the two-argument constructor, the one LayoutInflater
 * calls when the view is declared in XML.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;

public class MyUnevenLayout extends UnevenLayout {

    public MyUnevenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
