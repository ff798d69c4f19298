/*
 * Loads a search page into a WebView and shows a loading dialog while the page loads. The URL is a
 * fixed base constant followed by an id read from the launching intent. onCreate calls init,
 * setupWebSetting, setupWebSetData and addlistenert in that order, and each step depends on the
 * ones before it. The Dialog field is shared by the page-progress callbacks, the page start and
 * finish callbacks, and onDestroy. The back key first walks back through the WebView's history and
 * closes the screen only when there is nothing left to go back to.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;

/**
 * Shows the search text page in a WebView.
 */
public class CarSearchTXTActivity extends BaseActivity {

    private WebView wb;
    private Button brackBtn;
    private Button changeBtn;
    private String url = "";

    /**
     * If this is still empty when init runs, it is read from the intent's nested "bundle" extra
     * under the key carsearch_api.
     */
    String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before init, so any value injected into the fields is already in place
        // when init checks mid.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_car_search_txt);
        GaTimeStat.gaScreenName(GaTimeStat.GA_SEARCHTXT_ACTIVITY);
        // init must run first because it assigns wb and url; setupWebSetting and setupWebSetData
        // dereference wb and would throw on null if the order changed.
        init();
        setupWebSetting(getApplicationContext());
        setupWebSetData();
        addlistenert();
    }

    /**
     * Null until setupWebSetData creates it, which is why onDestroy checks it before dismissing.
     */
    public Dialog Dialog;

    private void setupWebSetData() {
        Dialog = new ShowLoading(this).loading();
        WebChromeClient wcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // WebView reports progress from 0 to 100, while the activity progress scale runs
                // to 10000, so 50 becomes 5000.
                setProgress(i * 100);
                // At 100 the dialog is cancelled; below 100 it is shown only while the activity is
                // not finishing, so no dialog is shown on a screen that is closing.
                if (i == 100) {
                    Dialog.cancel();
                } else {
                    if (!isFinishing()) {
                        Dialog.show();
                    }
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                message.contains("Uncaught ReferenceError");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

        };
        wb.setWebViewClient(new WebViewClient() {

            // Returns the default answer, so the WebView itself handles every navigation inside
            // the page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //不在finishing 才去show dialog
                if (!isFinishing()) {
                    Dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called on every page finish, so the dialog closes even if progress never
                // reported exactly 100.
                Dialog.cancel();
                Dialog.dismiss();
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Logs the URL that failed and then calls netWork before passing the error to the
                // default handling.
                LogUtil.i("==failingUrl:" + failingUrl);
                netWork();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // Both clients are attached before loadUrl, so the callbacks for the first page already
        // reach them.
        wb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wb.setWebChromeClient(wcc);
        LogUtil.i("=url:" + url);
        wb.loadUrl(url);
    }

    private void addlistenert() {
        brackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the page that is currently shown, which is not necessarily the first
                // URL.
                wb.reload();
            }
        });
    }

    private void init() {
        if (TextUtils.isEmpty(mid)) {
            // The extras, the nested bundle and the key are read in one chain, so the launching
            // intent has to carry all three.
            mid = getIntent().getExtras().getBundle("bundle").getString("carsearch_api");
        }
        url = Constant.SEARCH_LEAVATXT_URL + mid;
        // Only the text before the first "device_id" is logged, so whatever follows it stays out
        // of the log; if the marker is absent, the whole URL is logged.
        LogUtil.i("===SEARCH_LEAVATXT_URL:" + url.split("device_id")[0]);
        wb = findViewById(R.id.wv);
        brackBtn = findViewById(R.id.details_brack_btn);
        changeBtn = findViewById(R.id.change_btn);
    }

    /**
     * The database, application cache and geolocation paths all point to the same cache directory
     * of the given context.
     */
    private void setupWebSetting(Context mContext) {
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置文本编码
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setDatabasePath(mContext.getCacheDir().getAbsolutePath()); //设置 database 缓存目录
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);//设置 Application Caches 缓存大小
        webSettings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());// 设置 Application Caches 缓存目录
        webSettings.setGeolocationDatabasePath(mContext.getCacheDir().getAbsolutePath());

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The mixed content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 中间为混合模式
        }
        wb.requestFocus();
    }

    /* 覆盖系统返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the event is always consumed, either by going back one history entry or
        // by finishing the activity; every other key goes to the superclass.
        boolean isKeyBack;
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeyBack = true;
        } else {
            isKeyBack = false;
        }
        //按了返回键并且webview可以web返回则执行此操作
        if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
            //webview可以后退
            wb.goBack();
            return true;
            //如果是返回键，且当前webview不能后退，则关闭页面
        } else if (isKeyBack) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (Dialog != null) {
            Dialog.dismiss();
        }
    }
}
