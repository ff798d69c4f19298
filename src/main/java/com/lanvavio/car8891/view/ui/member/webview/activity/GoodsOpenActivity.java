/*
 * Shows a goods purchase page for one goods ID in a WebView, with the stored member token placed
 * in the query, and exposes a "Bridge" JavaScript object to the page. onCreate runs init first to
 * read the launch bundle and find the views, then configures the WebView, installs its clients,
 * loads the URL and wires the header back button. The WebViewClient records currentPageUrl on
 * every page start, and the bridge's loginToken compares it with the start URL's scheme and host
 * before handing out the token. Bridge calls arrive off the UI thread, so the ones that show
 * dialogs or close the screen post to handler. Links with the tc: scheme leave the WebView as an
 * ACTION_VIEW intent and close this screen.
 */
package com.lanvavio.car8891.view.ui.member.webview.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.OpenUDID_manager;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerHandleActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;
import com.car.view.ui.scrollview.ShowLoading;

public class GoodsOpenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created along with the activity on the main thread, so Runnables posted here from bridge
     * methods run where dialogs and activity changes are allowed.
     */
    private Handler handler = new Handler();
    /**
     * Built once in init from the launch bundle; it is both the first page loaded and the
     * reference origin for isStartOrigin.
     */
    private String url = "";// 加载网页的地址
    /**
     * Written by onPageStarted on the UI thread and read by loginToken on the JavaScript bridge
     * thread, hence volatile.
     */
    private volatile String currentPageUrl;
    private int key = -1;
    private WebView webView;
    private TextView brackBtn, titleTV;
    /**
     * Loading dialog created once in setupWebSetData, shown on each page start and cancelled on
     * each page finish.
     */
    private Dialog Dialog;
    private int goodsId;
    /**
     * Replaced on every confirm call, so the button listener acts on the most recently shown
     * prompt.
     */
    private AlertDialog promptDialog;


    /**
     * Packs the title, purchase API base and goods ID into a nested "bundle" extra, the same shape
     * init reads back with getBundle("bundle").
     */
    public static void startActivity(Context context, String opengoodstitle, String goodsbuyApi, int goodsId) {
        Intent intent = new Intent(context, GoodsOpenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("opengoodstitle", opengoodstitle);
        bundle.putString("goodsbuyapi", goodsbuyApi);
        bundle.putInt("goodsId", goodsId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsopen_layout);
        // init must come first: the settings, clients and listener below all use webView and the
        // TextViews it finds, and loadUrl uses the url it builds.
        init();
        setupWebSetting(getApplicationContext());
        setupWebSetData();
        //绑定监听器
        addListenert();
    }

    private void addListenert() {
        brackBtn.setOnClickListener(this);
    }

    private void setupWebSetting(Context context) {
        // Turns on JavaScript and DOM, database and app-cache storage under the app cache
        // directory, then registers the bridge so pages can call window.Bridge methods.
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);// 允许JavaScript，必须开启
        // 设置编码格式
        s.setDefaultTextEncodingName("UTF-8");
        // 允许webview对文件的操作
        s.setAllowFileAccess(true);
        // 设置缓存
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);// 设置开启DB存储
        s.setDatabasePath(context.getCacheDir().getAbsolutePath());// 设置数据库缓存路径
        s.setGeolocationEnabled(true);
        s.setAppCacheEnabled(true);
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MB cap on the app cache.
        s.setAppCacheMaxSize(10 * 1024 * 1024);
        s.setAppCachePath(context.getCacheDir().getAbsolutePath());
        s.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());// 设置地理位置缓存路径
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        // Each request's User-Agent carries the default string followed by a space, the app name
        // and the app version.
        s.setUserAgentString(s.getUserAgentString() + " " + getString(R.string.app_name) + getString(R.string.app_version));
        // Mixed-content mode exists only from Lollipop (API 21), so older versions skip this call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.requestFocus();
        webView.addJavascriptInterface(new AddJavaScriptInterface(), "Bridge");
    }

    private void setupWebSetData() {
        WebChromeClient mWebChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleTV.setText(title);
            }
        };
        webView.setWebChromeClient(mWebChromeClient);

        // The dialog must exist before loadUrl below, because onPageStarted shows it.
        Dialog = new ShowLoading(this).loading();
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated as soon as a load begins so the bridge judges the page that is now
                // loading.
                currentPageUrl = url;
                // Keeps a dialog from being shown on a closing activity, for example right after a
                // tc: link has called finish.
                if (!isFinishing())
                    Dialog.show();

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Dialog.cancel();
                //添加GA
                GaTimeStat.gaScreenName(titleTV.getText().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Drops that path segment and loads the result instead, e.g.
                // "X/a/mobile-helpSev.html?x=1" becomes "X/a?x=1"; returning true stops the
                // original request.
                if (url.contains("/mobile-helpSev.html")){
                    // 去加載改寫後的URL
                    view.loadUrl(url.replace("/mobile-helpSev.html", ""));
                    // 表示我已经处理好这个请求，WebView不再加载原URL。
                    return true;
                }
                else if (url.startsWith("tc:")) {
                    // tc: links go to whichever activity handles that URI, and this screen closes
                    // so the back stack does not return to it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    GoodsOpenActivity.this.finish();
                    return true;
                }
                // Every other URL gets the default handling, letting the WebView load it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(GoodsOpenActivity.this, "加載網頁失敗,點擊刷新從興加載!",
                        Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.loadUrl(url);

    }

    private boolean isStartOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getScheme() != null && start.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private void init() {
        // Falls back to "" when no token is stored, so the URL then carries "token=" with no
        // value.
        String memberid = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
        // 獲取傳來過的類別ID
        key = getIntent().getExtras().getBundle("bundle").getInt("key");
        goodsId = getIntent().getExtras().getBundle("bundle").getInt("goodsId");
        // Example: base "X", goodsId 12 and token "abc" give "X?id=12&token=abc"; the base is
        // expected to have no query of its own, since "?" is appended.
        url = getIntent().getExtras().getBundle("bundle").getString("goodsbuyapi") + "?id=" + goodsId + "&token=" + memberid;
        webView = (WebView) findViewById(R.id.webView1);
        brackBtn = (TextView) findViewById(R.id.opengoods_btn);
        titleTV = (TextView) findViewById(R.id.opengoods_title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opengoods_btn:
                // The header button walks back through WebView history first and closes the screen
                // only when no earlier page remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 上一级页面
        if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
        // Dismissing here keeps the loading dialog's window from outliving the activity.
        if (this.Dialog != null) {
            Dialog.dismiss();
        }
    }

    class AddJavaScriptInterface {
        /**
         * Shared by both prompt buttons: "取消" is set as BUTTON1 and only dismisses, while "确定" is
         * BUTTON2 and dismisses and then finishes the activity.
         */
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON1:
                        GoodsOpenActivity.this.promptDialog.dismiss();
                        break;
                    case DialogInterface.BUTTON2:
                        GoodsOpenActivity.this.promptDialog.dismiss();
                        finish();
                        break;
                }
            }
        };

        @JavascriptInterface
        public String loginToken() {
            // The token goes only to a page served from the start URL's scheme and host; any other
            // page, or no page yet, gets "".
            if (!isStartOrigin(GoodsOpenActivity.this.currentPageUrl)) {
                return "";
            }
            return MySharedPrence.getString(GoodsOpenActivity.this, MySharedPrence.MEMBER_USER, "token", "");
        }

        @JavascriptInterface
        public String udid() {
            // When the ID source is not initialised yet, sync is requested with this activity
            // before the ID is read.
            if (OpenUDID_manager.isInitialized()) {
                return OpenUDID_manager.getOpenUDID();
            } else {
                OpenUDID_manager.sync(GoodsOpenActivity.this);
            }
            return OpenUDID_manager.getOpenUDID();
        }

        @JavascriptInterface
        public String confirm(final String message){
            // The dialog is built on the UI thread through the handler, and the method returns
            // "No" straight away, so the page never receives the user's choice; only the listener
            // acts on it.
            GoodsOpenActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    GoodsOpenActivity.this.promptDialog = new AlertDialog.Builder(GoodsOpenActivity.this).create();
                    GoodsOpenActivity.this.promptDialog.setMessage(message);
                    GoodsOpenActivity.this.promptDialog.setTitle("溫馨提示!");
                    GoodsOpenActivity.this.promptDialog.setButton("取消", listener);
                    GoodsOpenActivity.this.promptDialog.setButton2("确定", listener);
                    GoodsOpenActivity.this.promptDialog.show();
                }
            });
            return "No";
        }

        @JavascriptInterface
        public void closeBack(String code, int memberId) {
            // finish is posted so it runs on the UI thread instead of the bridge thread.
            GoodsOpenActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    GoodsOpenActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void openItem(final String memberId, final int goodsId) {
            // Opens the goods manager list with title "在售中"; the first argument becomes token and
            // the second m_id, e.g. ("t1", 7) gives the API suffix "status=open&token=t1&m_id=7".
            GoodsOpenActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GoodsOpenActivity.this, GoodsManagerListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("managertitle", "在售中");
                    bundle.putInt("key", Constant.MEMBERCENTRE_GOODSOPEN);
                    bundle.putString("membercentre_goodsmanagerApi", Constant.MEMBERCENTRE_GOODSMANAGER + "status=open&token=" + memberId + "&m_id=" + goodsId);
                    intent.putExtra("bundle", bundle);
                    GoodsOpenActivity.this.startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void goodsBuyTop(String code, int memberId, int goodsId) {
            // Starts the handle screen with code "open" and an API of MEMBERCENTRE_LOOKGOODS plus
            // "&id=" and the goods ID, e.g. goodsId 7 appends "&id=7".
            Intent intent = new Intent(GoodsOpenActivity.this, GoodsManagerHandleActivity.class);
            String goodsbuytopAPI = Constant.MEMBERCENTRE_LOOKGOODS + "&id=" + goodsId;
            Bundle bundle = new Bundle();
            bundle.putInt("key", Constant.MEMBERCENTRE_GOODSMANAGERLIST);
            bundle.putInt("goodsId", goodsId);
            bundle.putString("code", "open");
            bundle.putString("goodshandleAPI", goodsbuytopAPI);
            intent.putExtra("bundle", bundle);
            GoodsOpenActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void track(final String url) {

            GoodsOpenActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });


        }

        /**
         * Lets the page recognise the Android app; newVersion below returns true in every case.
         */
        @JavascriptInterface
        public String os() {
            return "android";
        }

        @JavascriptInterface
        public boolean newVersion() {
            return true;
        }
    }

}
