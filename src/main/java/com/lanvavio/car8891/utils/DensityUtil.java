package com.lanvavio.car8891.utils;

import android.content.Context;

/** dp與px換算 */
public class DensityUtil {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
