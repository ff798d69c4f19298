/*
 * Static wrappers that read and write int, long and string values by key in the private
 * preferences file "tc.mark". Every write and remove goes through commit, so the value is on disk
 * before the call returns.
 */
package com.lanvavio.car8891.membercentre.shared;

import android.content.Context;
import android.content.SharedPreferences;

/** 頁面跳轉標記與每日提示時間的存儲 */
public class TCSharedprenceMark {
    private static final String NAME = "tc.mark";

    /**
     * Opens the file again on each call; within a process Android returns the same cached instance
     * for the same name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int val) {
        sp(context).edit().putInt(key, val).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long val) {
        sp(context).edit().putLong(key, val).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
