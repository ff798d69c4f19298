/*
 * Sends GET and POST requests through one shared asynchronous HTTP client. Each path is turned
 * into a full URL on the main API base with the MyHttps.API query text appended. Responses go to
 * the caller's handler, and post also returns the request handle.
 */
package com.lanvavio.car8891.http;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * http请求
 */
public class CarHttp {
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		// Runs once when the class loads, so this header and the circular-redirect setting apply
		// to every request that get and post send.
		client.addHeader(MyHttps.HTTP_KEY, MyHttps.HTTP_VALUE);
		client.getHttpClient().getParams()
		.setParameter("http.protocol.allow-circular-redirects", true);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		String url = getAbsoluteUrl(urlString);
		LogUtil.i("====get url:"+url);
		client.get(url, params, res);
	}

	private static void addParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
			String deviceId = AndroidSystemUtil
					.getDeviceId(CarApplication.mContext);
			params.put("device_id", deviceId);
		} else {
			String deviceId = AndroidSystemUtil
					.getDeviceId(CarApplication.mContext);
			params.put("device_id", deviceId);
		}
	}

	public static RequestHandle post(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		String url = getAbsoluteUrl(urlString);
		return client.post(url, params, res);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		// If the path already has a query, the extra text is joined with &, otherwise with ?. For
		// example, car/list?id=5 becomes base + car/list?id=5& + API, while car/list becomes base
		// + car/list? + API.
		return relativeUrl.contains("?") ? Constant.SERVICE_MAINAPI
				+ relativeUrl + "&" + MyHttps.API : Constant.SERVICE_MAINAPI
				+ relativeUrl + "?" + MyHttps.API;
	}
}
