/*
 * Appends the MyHttps.API fragment to a URL unless it already contains it, choosing ? or & by
 * whether a query already exists.
 */
package com.lanvavio.car8891.model.service;

import com.lanvavio.car8891.unit.MyHttps;

/**
 * 网络请求辅助类
 */

public class HttpConnect {

	public static String getUrl(String url) {
		if (!url.contains(MyHttps.API)) {
			if(url.contains("ad.autotrade.example")){
				// For this host the separators go in URL-encoded, %3F standing for ? and %26 for
				// &.
				if(url.contains("%3F")){
					url+="%26" + MyHttps.API;
				}else{
					url+="%3F" + MyHttps.API;
				}
			}else{
				if (url.contains("?")) {
					url += "&" + MyHttps.API;
				} else {
					url += "?" + MyHttps.API;
				}
			}
		}
		return url;
	}

}
