/*
 * Checks the activity window's insets for a display cutout; false for non-Activity contexts,
 * before Android P, or while insets are null.
 */
package com.lanvavio.android.hk591new.util

import android.app.Activity
import android.content.Context
import android.os.Build

/** 劉海屏判斷 */
object DisplayCutoutUtil {
    fun hasNotchScreen(context: Context): Boolean {
        val activity = context as? Activity ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }
}
