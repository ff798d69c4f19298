/*
 * Reacts to the system broadcast sent when system dialogs close by firing two server requests,
 * each through MyHttps with xUtils request parameters. gaDeviceData posts the stored push token to
 * a device-bind endpoint and, once a reply carries no error, stores -1 as the sync flag so later
 * broadcasts skip the bind. dataSycn posts the JSON from TCJsonStr.appJson each time it runs and
 * only logs how the request ends. Both helpers are static and need only a Context.
 */
package com.lanvavio.car8891.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSyncPre;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.unit.TCJsonStr;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class TCHomeKeyReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.i("==sync onReceive:");
		// Both requests go out before the reason extra is read, so any reason (home key, recent
		// apps, lock, assist or other) triggers them.
		if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			String reason = intent.getStringExtra("reason");
			 gaDeviceData(context);
			 dataSycn(context);
			if ("homekey".equals(reason)) {
			} else if ("recentapps".equals(reason)) {
			} else if ("lock".equals(reason)) {
			} else if ("assist".equals(reason)) {
			}
		}
	}
	public static void gaDeviceData(Context context) {
		int copyflag = TCSyncPre.getSyncFlag(context);
		// -1 is the value written at 194 after a bind without an error, so once it is stored the
		// bind request is not sent again.
		if(copyflag==-1){
			return;
		}
		String url = Constant.TC_CAR_DEVICE_BIND;
		// Falls back to an empty string when no token was saved, and that value is still posted.
		String push_token = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER,
				"pushToken", "");
		RequestParams params=new RequestParams(MyHttps.getVersionApi(url));
		params.addBodyParameter("push_token", push_token);
		MyHttps.sendHttp(params, new HttpCallback(context) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Only a bound token sets the flag (a refusal comes as an error answer), so a failed
				// bind is tried again on a later broadcast.
				if (mErrorEntity == null || mErrorEntity.getError() == null) {
					TCSyncPre.saveSyncFlag(context, -1);
				}
			}
			@Override
			public void onFinished(){}
			// An error or a cancel leaves the flag as it was, so the next broadcast tries the bind
			// again.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {}
			@Override
			public void onCancelled(Callback.CancelledException cex) { }
		});
		
	}
	/**
	 * Runs on every call with no flag check; a failed send is only logged, never retried here.
	 */
	public static void dataSycn(Context context) {
		TCSyncPre.getSyncFlag(context);
		String url = Constant.TC_CAR_SYCN;
		String appjson=TCJsonStr.appJson(context);
		RequestParams params=new RequestParams(MyHttps.getVersionApi(url));
		params.addBodyParameter("data", appjson);
		// The field names and values travel as two parallel lists, so index 0 of pa1 names the
		// value at index 0 of pa2.
		List<String> pa1 = new ArrayList<String>();
		 pa1.add("data");
		 List<String> pa2 = new ArrayList<String>();
		 pa2.add(appjson);
		 MyHttps.sendHttp(url,pa1,pa2,new HttpCallback(context) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.d("onSpecificationsSuccess:");
			}
			@Override
			public void onFinished(){
				LogUtil.d("onFinished:");
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			 LogUtil.d("onError:");
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				 LogUtil.d("onCancelled:");
			}
		});
		
	}
}
