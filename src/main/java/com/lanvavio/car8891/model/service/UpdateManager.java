/*
 * Keeps an application context in a static field so the static getter can read the app's version
 * code.
 */
package com.lanvavio.car8891.model.service;

import android.content.Context;
import android.content.pm.PackageManager;

/** 版本信息 */
public class UpdateManager {
	private static Context mContext;

	public UpdateManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * The constructor must run first to set mContext; returns 0 if the package is not found.
	 */
	public static int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
