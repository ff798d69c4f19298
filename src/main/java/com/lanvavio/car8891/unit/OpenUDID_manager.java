package com.lanvavio.car8891.unit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** 應用安裝期間不變的設備標識，首次sync時生成並保存 */
public class OpenUDID_manager {
	private static final String PREFS = "openudid_prefs";
	private static final String KEY = "openudid";
	private static String sOpenUDID;

	public static void sync(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY, id).commit();
		}
		sOpenUDID = id;
	}

	public static boolean isInitialized() {
		return sOpenUDID != null;
	}

	public static String getOpenUDID() {
		return sOpenUDID;
	}
}
