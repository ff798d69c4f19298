package com.lanvavio.car8891.unit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lanvavio.car8891.model.service.CarApplication;

/** 設備信息 */
public class AndroidSystemUtil {
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static int widht() {
		return CarApplication.mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int height() {
		return CarApplication.mContext.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getAndroidVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAndroidModel() {
		return Build.MODEL;
	}
}
