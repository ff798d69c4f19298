/*
 * Reports whether the device has an active network connection that is marked available, using the
 * system connectivity service.
 */
package com.lanvavio.car8891.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络检测的类
 */

public class NetUtil {

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network at all.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
    }

}
