/*
 * Sets the window's status bar color only when the context is an Activity; any other context is
 * ignored.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.app.Activity;
import android.content.Context;

public class StatusBarUtils {

    public static void setColor(Context context, int color) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(color);
        }
    }
}
