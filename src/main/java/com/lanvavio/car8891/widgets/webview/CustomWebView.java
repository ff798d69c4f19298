/*
 * Beyond the settings made in the constructor, setmICustomWebView installs a WebViewClient that
 * forwards each link decision to the given handler.
 */
package com.lanvavio.car8891.widgets.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 開啟JavaScript的WebView，頁內鏈接交給ICustomWebView處理 */
public class CustomWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // DOM storage is also turned on, so pages can use localStorage.
        getSettings().setDomStorageEnabled(true);
    }

    public void setmICustomWebView(final ICustomWebView customWebView) {
        // Each call replaces the current WebViewClient, so only the handler passed last is asked.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return customWebView.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
