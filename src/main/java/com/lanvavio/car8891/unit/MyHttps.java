package com.lanvavio.car8891.unit;

import android.content.Context;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.HttpConnect;
import com.lanvavio.car8891.optimization.common.network.ApiBase;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.NetUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** 舊版網絡請求：地址後加上api版本參數，參數以名稱、值兩個列表按位置對應 */
public class MyHttps {
	public static final String HTTP_KEY = "TC-APP-REQUEST-AUTH";
	public static final String HTTP_VALUE = "8891No!";
	public static final String API = "api=" + CarApplication.API_VERSION;

	public static String getVersionApi(String url) {
		return ApiBase.rewrite(HttpConnect.getUrl(url));
	}

	public static void sendHttp(String url) {
		sendHttp(url, new HttpCallback(null));
	}

	public static void sendHttp(String url, Callback.CommonCallback<String> callback) {
		request(url, null, null, callback, false);
	}

	public static void sendHttp(String url, final RequestCallBack<String> callBack) {
		sendHttp(url, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				callBack.onSuccess(new ResponseInfo<>(result));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callBack.onFailure(new HttpException(ex), ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	public static void sendHttp(Context context, String url, Callback.CommonCallback<String> callback) {
		if (NetUtil.isNetworkAvailable(context)) {
			sendHttp(url, callback);
		}
	}

	public static void sendHttp(String url, Callback.CommonCallback<String> callback, boolean post) {
		request(url, null, null, callback, post);
	}

	public static void sendHttp(String url, String token, Callback.CommonCallback<String> callback) {
		sendHttp(url, token, callback, false);
	}

	public static void sendHttp(String url, String token, Callback.CommonCallback<String> callback, boolean post) {
		request(url, Arrays.asList("token"), Arrays.asList(token), callback, post);
	}

	public static void sendHttp(String url, List<String> keys, List<String> values, Callback.CommonCallback<String> callback) {
		request(url, keys, values, callback, true);
	}

	public static void sendHttp(String url, List<String> keys, List<String> values, Callback.CommonCallback<String> callback, boolean post) {
		request(url, keys, values, callback, post);
	}

	public static Callback.Cancelable sendPost(String url, List<String> keys, List<String> values, Callback.CommonCallback<String> callback, boolean post) {
		return request(url, keys, values, callback, post);
	}

	public static void sendHttp(RequestParams params, Callback.CommonCallback<String> callback) {
		params.setUri(ApiBase.rewrite(params.getUri()));
		send(params, callback, true);
	}

	public static void postPhoto(String url, String path, List<String> keys, List<String> values, Callback.CommonCallback<String> callback) {
		RequestParams params = params(url, keys, values, true);
		params.setMultipart(true);
		params.addBodyParameter("ratPic", new File(path));
		send(params, callback, true);
	}

	public static void sendGoogle(String url, String id, Callback.CommonCallback<String> callback) {
		request(url, Arrays.asList("v", "t", "cid", "ec", "ea", "el"),
				Arrays.asList("1", "event", AndroidSystemUtil.getDeviceId(CarApplication.mContext), "即時通訊", "發送物件", id),
				callback, true);
	}

	private static Callback.Cancelable request(String url, List<String> keys, List<String> values, Callback.CommonCallback<String> callback, boolean post) {
		return send(params(url, keys, values, post), callback, post);
	}

	private static RequestParams params(String url, List<String> keys, List<String> values, boolean post) {
		RequestParams params = new RequestParams(getVersionApi(url));
		for (int i = 0; keys != null && i < keys.size(); i++) {
			if (post) {
				params.addBodyParameter(keys.get(i), values.get(i));
			} else {
				params.addQueryStringParameter(keys.get(i), values.get(i));
			}
		}
		return params;
	}

	private static Callback.Cancelable send(RequestParams params, Callback.CommonCallback<String> callback, boolean post) {
		params.addHeader(HTTP_KEY, HTTP_VALUE);
		return post ? x.http().post(params, callback) : x.http().get(params, callback);
	}
}
