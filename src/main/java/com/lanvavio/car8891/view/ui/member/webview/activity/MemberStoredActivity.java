/*
 * Loads a member top-up page in a WebView and appends a tc: return URL, so the page can send the
 * user back into the app when it is done. onCreate runs init to build the URL and find views,
 * configures settings and clients, loads the page, and then wires the two header buttons. The
 * WebViewClient keeps currentPageUrl for the bridge, toggles a loading dialog and turns any tc:
 * link into an ACTION_VIEW intent that closes this screen. The WebChromeClient shows page titles
 * and routes file inputs to an image picker, whose result returns through onActivityResult. The
 * "Bridge" object gives pages the token (same origin only), a device ID, a confirm prompt and a
 * jump to the main tab screen.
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
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.car.view.ui.scrollview.ShowLoading;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MemberStoredActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it; posted Runnables run on the looper of the thread that
     * first initialised the class.
     */
    private static Handler handler = new Handler();
    private String url = "";// 加载网页的地址
    /**
     * Written by onPageStarted on the UI thread and read by loginToken on the bridge thread, hence
     * volatile.
     */
    private volatile String currentPageUrl;

    private WebView webView;
    private TextView memberCentreBtn, brackBtn, memberCentretitle;
    private Dialog Dialog;
    private AlertDialog promptDialog;
    /**
     * Pending file-chooser callback; set by openFileChooser and cleared once onActivityResult has
     * delivered one result.
     */
    private ValueCallback<Uri> mUploadMessage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberstored_layout);
        init();
        setupWebSetting(getApplicationContext());
        setupWebSetData();
        //绑定监听器
        addListenert();
    }


    /**
     * Same rule as the purchase screen: true only when scheme and host match the start URL
     * ignoring case; ports and paths are ignored, and a null yields false.
     */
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
        Bundle bundle = getIntent().getExtras();
        url = bundle.getBundle("bundle").getString("memberstored_api") + "&return_url=tc://u/center";
        webView = (WebView) findViewById(R.id.membercentre_webView);
        brackBtn = (TextView) findViewById(R.id.public_mamagercentre_btnBorw);
        memberCentreBtn = (TextView) findViewById(R.id.public_managercentre_btn);
        memberCentretitle = (TextView) findViewById(R.id.public_managercentre_title);

    }

    private void setupWebSetting(Context context) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);// 允许JavaScript，必须开启
        // 设置编码格式
        s.setDefaultTextEncodingName("UTF-8");
        // 允许webview对文件的操作
        s.setAllowFileAccess(true);

        // 设置缓存
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);// 设置开启DB存储
        // Database, app-cache and geolocation data all live under the app cache directory; the app
        // cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        s.setDatabasePath(context.getCacheDir().getAbsolutePath());// 设置数据库缓存路径
        s.setGeolocationEnabled(true);
        s.setAppCacheEnabled(true);
        s.setAppCacheMaxSize(10 * 1024 * 1024);
        s.setAppCachePath(context.getCacheDir().getAbsolutePath());
        s.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());// 设置地理位置缓存路径
        //自适应屏幕
        s.setUseWideViewPort(true);//将网页图片调整到适合WebView的大小
        s.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        s.setBuiltInZoomControls(true);//设置内置缩放控件
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Starts the page at 50 percent of its natural scale.
        webView.setInitialScale(50);

        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setUserAgentString(s.getUserAgentString() + " " + getString(R.string.app_name) + getString(R.string.app_version));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.requestFocus();
        // Registered before setupWebSetData calls loadUrl, so the first page can already reach
        // window.Bridge.
        webView.addJavascriptInterface(new AddJavaScriptInterface(), "Bridge");
    }


    private void setupWebSetData() {
        final WebChromeClient webChromeClient = new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                memberCentretitle.setText(title);
            }

            // 網頁選擇檔案時打開圖片選擇器
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Kept until onActivityResult answers request code 5, which must match the code
                // passed to startActivityForResult here.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MemberStoredActivity.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 5);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // These overloads have no @Override because the public WebChromeClient does not
                // declare them; the accept-type and capture forms both funnel into the
                // single-argument one.
                openFileChooser(uploadMsg);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

        };
        webView.setWebChromeClient(webChromeClient);
        Dialog = new ShowLoading(this).loading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at load start so loginToken checks the page that is now loading.
                currentPageUrl = url;
                if (!isFinishing())
                    Dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //添加GA
                GaTimeStat.gaScreenName(memberCentretitle.getText().toString());
                // Guards against cancelling the dialog once the activity is closing, for example
                // after a tc: link.
                if (!isFinishing())
                    Dialog.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tc: links, including the return_url added in init, open through ACTION_VIEW, and
                // this screen finishes so back does not return to it.
                if (url.startsWith("tc:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    MemberStoredActivity.this.finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(MemberStoredActivity.this, "加載網頁失敗,點擊刷新從興加載!", Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // 获取传入的标题
        String title = getIntent().getExtras().getBundle("bundle").getString("storedtitle");
        // storedtitle must be present in the bundle; an empty value leaves the layout's title
        // until onReceivedTitle replaces it.
        if (!title.equals("")) {
            memberCentretitle.setText(title);
        }
        webView.loadUrl(url);
    }


    // 用戶儲值的ga事件
    protected void ga(String url) {
        // Decodes the URL as UTF-8 and sends an event named after the current title plus "頁". When
        // the text contains "儲值金額", it is split on "/", and part 0 and part 1 are sent with
        // "儲值成功數"; e.g. "儲值金額/500" sends ("儲值金額", "儲值成功數", "500").
        try {
            String tap = URLDecoder.decode(url, "utf-8");
            GaTimeStat.gaEvent(memberCentretitle.getText().toString() + "頁", null, null);
            if (tap.contains("儲值金額")) {
                String[] money = tap.split("/");
                String value = money[1];
                tap = money[0];
                GaTimeStat.gaEvent(tap, "儲值成功數", value);
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch only logs.
            e.printStackTrace();
        }

    }


    private void addListenert() {
        brackBtn.setOnClickListener(this);
        memberCentreBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.public_mamagercentre_btnBorw:
                // The back arrow steps through WebView history first and closes only when no
                // earlier page remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;

            case R.id.public_managercentre_btn:
                // The centre button closes at once, whatever the WebView history holds.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 上一级页面
        if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back key consumes the event after going back or finishing; any other key goes to
            // super.
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 pairs with the chooser in openFileChooser; a cancelled pick or missing data
        // delivers null so the page's file input finishes instead of waiting, and clearing the
        // field readies the next chooser.
        if (requestCode == 5 && mUploadMessage != null) { //openFileChooser圖片選擇
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a visible loading dialog is dismissed, so its window does not outlive the activity.
        if (this.Dialog.isShowing()) {
            Dialog.dismiss();
        }
    }

    public class AddJavaScriptInterface {
        /**
         * "取消" is BUTTON1 and only dismisses; "确定" is BUTTON2 and dismisses the prompt, then
         * finishes the activity.
         */
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON1:
                        MemberStoredActivity.this.promptDialog.dismiss();
                        break;
                    case DialogInterface.BUTTON2:
                        MemberStoredActivity.this.promptDialog.dismiss();
                        finish();
                        break;
                }
            }
        };

        @JavascriptInterface
        public String os() {
            return "android";
        }

        @JavascriptInterface
        public String loginToken() {
            // The token goes only to a page with the start URL's scheme and host; otherwise "" is
            // returned.
            if (!isStartOrigin(MemberStoredActivity.this.currentPageUrl)) {
                return "";
            }
            return MySharedPrence.getString(MemberStoredActivity.this, MySharedPrence.MEMBER_USER, "token", "");
        }

        @JavascriptInterface
        public boolean newVersion() {
            return true;
        }

        @JavascriptInterface
        public String confirm(final String message){
            // Posted so the dialog is built on the handler's looper; the method returns "No"
            // straight away, and the user's choice reaches only the listener.
            MemberStoredActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    MemberStoredActivity.this.promptDialog = new AlertDialog.Builder(MemberStoredActivity.this).create();
                    MemberStoredActivity.this.promptDialog.setMessage(message);
                    MemberStoredActivity.this.promptDialog.setTitle("溫馨提示!");
                    MemberStoredActivity.this.promptDialog.setButton("取消", listener);
                    MemberStoredActivity.this.promptDialog.setButton2("确定", listener);
                    MemberStoredActivity.this.promptDialog.show();
                }
            });
            return "No";
        }

        @JavascriptInterface
        public String udid() {
            // When the ID source is not initialised yet, sync is requested with this activity
            // before the ID is read.
            if (OpenUDID_manager.isInitialized()) {
                return OpenUDID_manager.getOpenUDID();
            } else {
                OpenUDID_manager.sync(MemberStoredActivity.this);
            }
            return OpenUDID_manager.getOpenUDID();
        }

        @JavascriptInterface
        public void openItem(final String memberId, final int goodsId) {
            // Starts MainTabActivity with an on-sale goods list bundle whose token and m_id come
            // from the two arguments, e.g. ("t1", 7) gives the suffix
            // "status=open&token=t1&m_id=7".
            MemberStoredActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MemberStoredActivity.this, MainTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("managertitle", "在售中");
                    bundle.putInt("key", Constant.MEMBERCENTRE_GOODSOPEN);
                    bundle.putString("membercentre_goodsmanagerApi", Constant.MEMBERCENTRE_GOODSMANAGER + "status=open&token=" + memberId + "&m_id=" + goodsId);
                    intent.putExtra("bundle", bundle);
                    MemberStoredActivity.this.startActivity(intent);
                }
            });

        }
    }


}
