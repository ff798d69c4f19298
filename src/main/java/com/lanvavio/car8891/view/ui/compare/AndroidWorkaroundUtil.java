package com.lanvavio.car8891.view.ui.compare;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Keeps a view's height to the window's visible frame, so the navigation bar does not cover it. */
public class AndroidWorkaroundUtil {

    public static void assistActivity(final View view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int height = r.bottom - r.top;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && height > 0 && params.height != height) {
                params.height = height;
                view.requestLayout();
            }
        });
    }
}
