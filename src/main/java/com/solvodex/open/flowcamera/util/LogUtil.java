/*
 * Logs info messages through android.util.Log, using "CJT" as the default tag.
 */
package com.solvodex.open.flowcamera.util;

import android.util.Log;

public class LogUtil {

    public static void  i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        i("CJT", msg);
    }

}
