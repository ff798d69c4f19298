/*
 * Wraps SharedPreferences with static put and get helpers. Every call opens the named file through
 * sp, and every write uses commit, which saves synchronously and returns whether it succeeded.
 */
package com.lanvavio.car8891.membercentre.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavio.car8891.model.service.CarApplication;

/** 會員數據存儲；不帶文件名的方法使用MEMBER_USER文件 */
public class MySharedPrence {
    public static String MEMBER_USER = "member.user";
    /**
     * MODE_PRIVATE keeps the files readable only by this app. Both fields are public and mutable,
     * so changing them changes the file or mode used by later calls.
     */
    public static int MEMBER_MODEL = Context.MODE_PRIVATE;

    private static SharedPreferences sp(Context context, String name) {
        // Android returns the same SharedPreferences instance for a given name within the process,
        // so repeated calls are cheap.
        return context.getSharedPreferences(name, MEMBER_MODEL);
    }

    public static boolean putString(Context context, String name, String key, String val) {
        return sp(context, name).edit().putString(key, val).commit();
    }

    public static boolean putString(Context context, String key, String val) {
        return putString(context, MEMBER_USER, key, val);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return sp(context, name).getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString(context, MEMBER_USER, key, defaultValue);
    }

    public static boolean putInt(Context context, String name, String key, int val) {
        return sp(context, name).edit().putInt(key, val).commit();
    }

    public static boolean putInt(Context context, String key, int val) {
        return putInt(context, MEMBER_USER, key, val);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return sp(context, name).getInt(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt(context, MEMBER_USER, key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long val) {
        return sp(context, MEMBER_USER).edit().putLong(key, val).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context, MEMBER_USER).getLong(key, defaultValue);
    }

    /**
     * The boolean helpers take no Context and use CarApplication.mContext instead, so they work
     * only once that field is set. getBoolean falls back to false.
     */
    public static boolean putBoolean(String key, boolean val) {
        return sp(CarApplication.mContext, MEMBER_USER).edit().putBoolean(key, val).commit();
    }

    public static boolean getBoolean(String key) {
        return sp(CarApplication.mContext, MEMBER_USER).getBoolean(key, false);
    }

    public static void remove(Context context, String name, String key) {
        // The commit result is dropped here, so a failed remove is not reported.
        sp(context, name).edit().remove(key).commit();
    }

    public static void remove(Context context, String key) {
        remove(context, MEMBER_USER, key);
    }

    public static void clear(Context context) {
        // Only the MEMBER_USER file is wiped; files written under an explicit name keep their
        // data.
        sp(context, MEMBER_USER).edit().clear().commit();
    }
}
