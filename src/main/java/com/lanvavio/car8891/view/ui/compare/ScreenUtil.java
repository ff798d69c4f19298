/*
 * Static helpers that read pixel sizes from a context's resources: status bar height, screen width
 * and dp-to-pixel conversion.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;

public class ScreenUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
