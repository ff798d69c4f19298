/*
 * Wraps SharedPreferences reads, writes and removals in static helpers, each opening the
 * preference file in private mode on every call. Each operation comes in two forms: one that takes
 * an explicit file name, and one fixed to the MEMBER_USER file. Writes and removals go through
 * commit, so they finish on disk before returning, and the put methods pass its success flag back.
 * Nothing is cached between calls, so a value written by one helper is seen by any later getter
 * that names the same file and key.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrences {
    // 默认存放用户信息
    public static String MEMBER_USER = "newcar.data";
    // 条款检查
    public static String CONDITION_CHECK = "com.condition.check";
    /**
     * Mode passed to every getSharedPreferences call, keeping the files private to the app.
     */
    public static int MEMBER_MODEL = Context.MODE_PRIVATE;

    private Context mContext;

    public MySharedPrences(Context context, String[] args) {
        this.mContext = context;
    }

    /**
     * 存储INT型数据
     *
     * @param name    文件名
     */
    public static boolean putInt(Context context, String name, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        // commit writes synchronously and returns false if the write to storage did not succeed.
        return editor.commit();
    }

    /**
     * 存储INT型数据
     */
    public static boolean putInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        return editor.commit();
    }

    /**
     * 存储String型数据
     *
     * @param name    文件名
     */
    public static boolean putString(Context context, String name, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    /**
     * 存储String型数据
     */
    public static boolean putString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    /**
     * 获取Int
     *
     * @param name         文件名
     */
    public static int getInt(Context context, String name, String key, int defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        return sp.getInt(key, defaultvalue);
    }

    /**
     * 获取Int
     */
    public static int getInt(Context context, String key, int defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        return sp.getInt(key, defaultvalue);
    }

    /**
     * 获取Int
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // entry.
        return sp.getInt(key, -1);
    }

    /**
     * 获取字符串
     *
     * @param name         文件名
     */
    public static String getString(Context context, String name, String key, String defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        return sp.getString(key, defaultvalue);
    }

    /**
     * 获取字符串
     */
    public static String getString(Context context, String key, String defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        return sp.getString(key, defaultvalue);
    }

    /**
     * 获取字符串
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    /**
     * 删除字段
     *
     * @param name    文件名
     */
    public static void remove(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        // The commit result is not returned to the caller.
        sp.edit().remove(key).commit();
    }

    /**
     * 删除字段
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        sp.edit().remove(key).commit();
    }

    /**
     * 删除全部字段
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MEMBER_USER, MEMBER_MODEL);
        SharedPreferences sp2 = context.getSharedPreferences(CONDITION_CHECK, MEMBER_MODEL);
        // Empties both the default file and the CONDITION_CHECK file; files under other names are
        // left as they are, and clear(Context, String) handles those.
        sp.edit().clear().commit();
        sp2.edit().clear().commit();
    }

    /**
     * 删除全部字段
     *
     * @param name    文件名
     */
    public static void clear(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(name, MEMBER_MODEL);
        sp.edit().clear().commit();
    }
}
