/*
 * The host implements both; CustomWebView passes link checks to shouldOverrideUrlLoading, where
 * returning true stops the WebView loading the URL.
 */
package com.lanvavio.car8891.widgets.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** 由宿主決定頁內鏈接是否自行處理 */
public interface ICustomWebView {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void startActivityForResult(Intent intent, Uri uri);
}
