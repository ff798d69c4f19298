/*
 * Adds no behavior to AppBarLayout.Behavior. It only supplies a no-argument constructor and the
 * (Context, AttributeSet) constructor, which is the one used when the behavior is created from
 * XML.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/** 首頁頂部欄的滾動行為，由佈局的 layout_behavior 指定 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
