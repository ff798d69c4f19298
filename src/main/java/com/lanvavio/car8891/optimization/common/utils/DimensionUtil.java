/*
 * Converts dp to pixels, reads the status bar height, and rescales the display metrics so that the
 * screen width equals 360 dp.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** 尺寸換算與屏幕適配 */
public class DimensionUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15 dp at density
        // 1.5 gives 22.5, which becomes 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setCustomDensity(Context context) {
        DisplayMetrics appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide gives density 3.0 and densityDpi 480, and scaledDensity
        // keeps the user's font-scale ratio.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        // Changes both the application's metrics and this context's metrics, so views inflated
        // through either one use the new density.
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, context.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
    }
}
