/*
 * Wraps a Context to report device, app and network details as strings. The instance methods need
 * the held context, while the static ones read only Build fields.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/** 設備與應用信息 */
public class AndroidSystemUtil {
    private final Context mContext;

    public AndroidSystemUtil(Context context) {
        mContext = context;
    }

    /**
     * Delegates to the static getDeviceId of com.lanvavio.car8891.unit.AndroidSystemUtil, passing
     * the held context.
     */
    public String getDeviceId() {
        return com.lanvavio.car8891.unit.AndroidSystemUtil.getDeviceId(mContext);
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * Returns an empty string instead of null when the package lookup fails.
     */
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Turns the int versionCode into text, so 123 becomes "123"; returns an empty string if the
     * lookup fails.
     */
    public String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Empty when there is no connectivity service, no active network, or the network is not
     * connected; otherwise returns the network's type name, such as WIFI or MOBILE.
     */
    public String getConnectedType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static String getOSType() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Joins the manufacturer and the model with a single space.
     */
    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Flag 0 asks for the basic package info only; a NameNotFoundException becomes null, which the
     * version getters turn into an empty string.
     */
    private PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
