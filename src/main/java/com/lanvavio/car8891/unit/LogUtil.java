/*
 * Logging entry points with empty bodies, so every call discards its message and prints nothing.
 */
package com.lanvavio.car8891.unit;

public class LogUtil {
    private static String TAG = "activity";
    public static void v(String content){
    }

    public static void i(String content){
    }

    public static void d(String content){
    }

    public static void e(String content){
    }

}
