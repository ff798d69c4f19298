/*
 * Reports whether the user has this app's notifications turned on, read through
 * NotificationManagerCompat.
 */
package com.lanvavio.car8891.loginlib;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** 系統設置 */
public class SystemUtil {
    public static boolean getNotifiState(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
