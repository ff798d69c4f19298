package com.lanvavio.car8891.unit;

import android.content.Context;

import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 同步到服務器的本地數據：{"device_id","token","history":[{"id","time"}]} */
public class TCJsonStr {
	public static String appJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("device_id", AndroidSystemUtil.getDeviceId(context));
			json.put("token", MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "token", ""));
			JSONArray history = new JSONArray();
			for (Carlist car : new TCHistoryDao(context).getSyncCarHistoryList()) {
				history.put(new JSONObject().put("id", car.getId()).put("time", car.getFavTime()));
			}
			json.put("history", history);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
