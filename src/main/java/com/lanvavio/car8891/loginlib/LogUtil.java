/*
 * Holds a static tag and a static d method that takes one message.
 */
package com.lanvavio.car8891.loginlib;

public class LogUtil {
    private static String TAG = "activity";
    public static void d(String msg) {
    }

}
