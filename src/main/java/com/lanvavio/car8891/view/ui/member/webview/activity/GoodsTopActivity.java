/*
 * Hosts a WebView page and connects it to native login, sharing, analytics, location and file
 * upload. onCreate resolves the start URL: intent data after its first '=' wins, then the router
 * extra "url", then the nested "bundle" extra. It then runs init, setupWebSetting and
 * setupWebSetData in that order, so views are bound first and the page is loaded last. Pages reach
 * native code through the "Bridge" JavaScript interface and through WVJBWebView handlers. Handlers
 * that expose or change login data first check isOwnPage against pageUrl, which onPageStarted
 * keeps current.
 */
package com.lanvavio.car8891.view.ui.member.webview.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.help.DemoCache;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.loginlib.SystemUtil;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.optimization.common.network.ApiBase;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginOutEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.OpenUDID_manager;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.utils.ShareUtil;
import com.lanvavio.car8891.view.ui.member.activity.GoodsTopListActivity;
import com.lanvavio.car8891.view.ui.member.activity.WebHeaderFactory;
import com.lanvavio.car8891.view.ui.member.activity.WebHeaderTwo;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.car.view.ui.scrollview.ShowLoading;
import com.facebook.CallbackManager;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import wendu.webviewjavascriptbridge.WVJBWebView;

public class GoodsTopActivity extends BaseActivity implements View.OnClickListener {
    private Button brackBtn;
    private TextView titleTV;
    private Button closeBtn;
    private WVJBWebView webView;
    /**
     * Last title reported by onReceivedTitle; onPageFinished uses it as the analytics screen name
     * and ga uses it as a category prefix.
     */
    private String titleS = "";
    @Autowired(name = "url")
    String url = "";
    /**
     * Built while the activity is constructed on the main thread, so runnables posted here run on
     * the UI thread; JavaScript-interface methods post here to leave the bridge thread.
     */
    private Handler handler = new Handler();
    private LinearLayout titleBar;
    private AlertDialog promptDialog;
    /**
     * Read from the bundle's "ga_flag" only when url arrived empty. When it equals
     * ConstantGAPager.GA_ACTIVITY_FLAG, the screen name gets a "活动" prefix.
     */
    private int gaFlag;
    /**
     * Stays -1 unless init reads the bundle's "key", which is 0 when absent; ga compares it with
     * Constant.MEMBER_PUBLISHEDGOODS.
     */
    private int key = -1;
    /**
     * Member id read from preferences in init; ga sends it as the analytics label.
     */
    private String gId;
    /**
     * Loading indicator: onPageStarted shows it and onPageFinished dismisses it.
     */
    private Dialog dialog;
    /**
     * Pending multi-file callback from onShowFileChooser. onActivityResult answers it under
     * CONTENT_REQ, or onRequestPermissionsResult answers it with null when camera permission is
     * refused.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Pending single-file callback from the openFileChooser variants; it is answered and cleared
     * under RESULT_CODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set for each request in onShowFileChooser and read by createIntent, including the later call
     * from onRequestPermissionsResult. Both must keep their values while permission is being
     * asked.
     */
    private boolean camera = false;
    private boolean gallery = false;
    /**
     * FileProvider URI handed to the camera as EXTRA_OUTPUT; it is returned to the page when the
     * result carries no data URI.
     */
    private Uri mPhotoUri;
    /**
     * CONTENT_REQ's value 1 is also used as the camera permission request code. Permission results
     * arrive through onRequestPermissionsResult rather than onActivityResult, so the two uses
     * never meet.
     */
    private static final int CONTENT_REQ = 1;
    private static final int RATING_REQ = 3;
    private static final int RESULT_CODE = 5;
    private AndroidSystemUtil androidSystemUtil;
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    //true：返回鍵交由網頁處理（通知js onHistoryBack）
    private boolean authBackPermission = false;
    /**
     * Taken from the application component in onCreate; the getLocation handler reads the last fix
     * from it.
     */
    private LocationTracker2 locationTracker2;
    /**
     * Counts shouldOverrideUrlLoading calls, intercepted or not; once the count is above 1,
     * onPageFinished shows the close button.
     */
    private int loadPagerNum = 0;
    /**
     * Most recently created instance. onDestroy clears it only while it still points at the
     * instance being destroyed.
     */
    public static GoodsTopActivity instances;
    /**
     * Set only when the post-page header layout is used; onPageFinished gives it the page title
     * after each load.
     */
    private WebHeaderTwo header;
    private ShareUtil shareUtil;
    //本站網頁所在的網域：只有這些網頁（及car.api.base所指的替身服務）可使用Bridge
    private static final List<String> OWN_DOMAINS = Arrays.asList("carsite.example", "usedcars.example", "autotrade.example",
            "autoshop.example", "car-portal.example", "carportal.example", "autolisting.example", "autoportal.example",
            "carmarket.example", "car-market.example", "carhelp.example", "carhub.example");
    //目前頁面的地址（JS在其他執行緒呼叫Bridge）
    private volatile String pageUrl;

    private boolean isOwnPage() {
        HttpUrl page = pageUrl == null ? null : HttpUrl.parse(pageUrl);
        HttpUrl base = ApiBase.base();
        return page != null && (OWN_DOMAINS.contains(page.topPrivateDomain())
                || base != null && base.host().equals(page.host()) && base.port() == page.port());
    }

    /**
     * Puts the URL under "membercentre_goodstopapi" in a nested "bundle" extra, which is where
     * init looks when no "url" extra was routed. The bundle holds no ga_flag or key, so init reads
     * both as 0.
     */
    public static void startActivity(Context ac , String url){
        Intent intent = new Intent(ac,GoodsTopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("membercentre_goodstopapi" , url);
        intent.putExtra("bundle",bundle);
        ac.startActivity(intent);
    }

    /**
     * @param noBar 是否隱藏標題欄
     * @param noTitle 是否隱藏標題
     */
    public static void startActivity(Context ac , String url, boolean noBar, boolean noTitle){
        // Builds the same nested bundle as the two-argument form and adds two flags. onCreate
        // applies them after the header choice, so noBar hides the title bar even when that choice
        // made it visible.
        Intent intent = new Intent(ac,GoodsTopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("membercentre_goodstopapi" , url);
        intent.putExtra("bundle",bundle);
        intent.putExtra("noBar", noBar);
        intent.putExtra("noTitle", noTitle);
        ac.startActivity(intent);
    }

    /**
     * Shared by ShareUtil and the post-page header; onActivityResult forwards every result to it
     * before its own checks.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills url from the routed "url" extra before anything reads it.
        ARouter.getInstance().inject(this);
        locationTracker2 = ((CarApplication)getApplication()).getAppComponent().getLocationTracker();

        callbackManager = CallbackManager.Factory.create();
        // Share outcomes go back to the page as top.Bridge.share.callback with status 200, 204 or
        // 500. onError wraps the message with JSONObject.quote, so an error such as bad "x"
        // arrives as the valid JS string "bad \"x\"".
        shareUtil = new ShareUtil(this, callbackManager, new ShareUtil.onFacebookCallback() {
            @Override
            public void onSuccess() {
                webView.loadUrl("javascript:top.Bridge.share.callback({status:200})");
            }

            @Override
            public void onCancel() {
                webView.loadUrl("javascript:top.Bridge.share.callback({status:204})");
            }

            @Override
            public void onError(String error) {
                webView.loadUrl("javascript:top.Bridge.share.callback({status:500, error:" + JSONObject.quote(error) + "})");
            }
        });

        if(getIntent().getData() != null){
            String url = getIntent().getData().toString();
            this.url = url.substring(url.indexOf('=') + 1);
        }
        // The layout must be set before init looks up views.
        setContentView(R.layout.activity_test);
        androidSystemUtil = new AndroidSystemUtil(this);
        instances = this;
        userLoginUtil = new UserLoginUtil(this);
        imLoginUtil = new IMLoginUtil(this);

        // Logs a Base64 SHA digest of each signature of the named package. If that package is not
        // installed, the exception is swallowed and startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.facebook.samples.hellofacebook",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
        // Order matters: init binds webView and settles url, setupWebSetting configures the view
        // and adds the Bridge object, and setupWebSetData installs the clients and loads url.
        init();
        setupWebSetting(getApplicationContext());
        setupWebSetData();
        addListenert();
        int layoutId = -1;
        // Post pages get the custom header instead of the title bar. The check runs after init, so
        // a URL supplied through the bundle counts too.
        if (null != url && (url.startsWith("https://m.carsite.example/post") || url.startsWith("http://m.carsite.example/post"))) {
            layoutId = R.layout.header_view_two;
        }

        LinearLayout contentView = (LinearLayout) findViewById(R.id.content);
        if (layoutId != -1) {
            titleBar.setVisibility(View.GONE);
            // The header is built with the shared callbackManager so its share results also come
            // back through onActivityResult; it is inserted at index 0 of content, above the
            // WebView.
            View headerView = WebHeaderFactory.makeView(this, layoutId, callbackManager);
            WebHeaderTwo header = (WebHeaderTwo) headerView;
            header.setUrl(url);
            contentView.addView(headerView, 0);
            this.header = header;
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        // Checked last, so these extras override the header decision above.
        if (getIntent().getBooleanExtra("noBar", false)) {
            titleBar.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("noTitle", false)) {
            titleTV.setVisibility(View.INVISIBLE);
        }
    }

    private void addListenert() {
        // Only back and close get listeners here; onClick also reacts to the reload view's id.
        brackBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    private void setupWebSetting(Context context) {
        // Configures the view before the first load: JavaScript, DOM storage and database are on,
        // storage paths point at the cache directory, and wide viewport with overview mode fits
        // pages to the screen.
        WebSettings webViewSets = webView.getSettings();
        webViewSets.setJavaScriptEnabled(true);
        // 设置默认使用uft-8去编码网页
        webViewSets.setDefaultTextEncodingName("UTF-8");
        // 支持从File文件夹中加载图片
        webViewSets.setAllowFileAccess(true);
        webViewSets.setDomStorageEnabled(true);
        webViewSets.setDatabaseEnabled(true);
        webViewSets.setDatabasePath(context.getCacheDir().getAbsolutePath());
        webViewSets.setGeolocationEnabled(true);

        // 设置缓存
        webViewSets.setAppCacheEnabled(true);
        // The app cache is capped at 1024 * 1024 = 1,048,576 bytes.
        webViewSets.setAppCacheMaxSize(1024 * 1024);
        webViewSets.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webViewSets.setGeolocationDatabasePath(context.getCacheDir()
                .getAbsolutePath());

        webViewSets.setUseWideViewPort(true);// 设置视窗支援>html的meta标签
        webViewSets.setLoadWithOverviewMode(true);// 自适应屏幕

        webViewSets.setBuiltInZoomControls(false);
        webViewSets.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);


        //設置useragent
        String userAgent = "Android " + Build.VERSION.RELEASE + " " + com.lanvavio.car8891.unit.AndroidSystemUtil.getAndroidModel()
                 + " " + Locale.getDefault().toString() + " usedcar"
                + " " + androidSystemUtil.getVersionName()
                + " " + androidSystemUtil.getPackageName();
        // The agent looks like "Android 13 ModelX zh_TW usedcar 5.2.0 com.example.app": OS
        // release, model, locale, the fixed word usedcar, version name and package name, separated
        // by single spaces.
        webViewSets.setUserAgentString(userAgent);

        //支持https、http混寫
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load some http resources on API 21 and above.
            webViewSets.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // An initial scale of 50 means 50 percent, applied before overview mode fits the page.
        webView.setInitialScale(50);
        webViewSets.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        // Page scripts see this object as Bridge; only its @JavascriptInterface methods can be
        // called from them.
        webView.addJavascriptInterface(new AddJavaScriptInterface(), "Bridge");

    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread. That is why
     * the ones that start activities or show dialogs post their work to handler.
     */
    public class AddJavaScriptInterface {
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public String androidVer() {
            // Returns "car:" followed by the ver string resource.
            return "car:"+ getString(R.string.ver);
        }

        @JavascriptInterface
        public boolean newVersion() {
            return true;
        }

        @JavascriptInterface
        public String loginToken() {
            // A page outside the own domains gets an empty string instead of the stored token.
            if (!isOwnPage()) {
                return "";
            }
            return MySharedPrence.getString(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "token", "");
        }

        @JavascriptInterface
        public String os() {
            return "android";
        }

        public String confirm(String e) {
            promptDialog = new AlertDialog.Builder(GoodsTopActivity.this).create();
            promptDialog.setMessage(e);
            promptDialog.setTitle("溫馨提示!");
            promptDialog.setButton("取消", listener);
            promptDialog.setButton2("确定", listener);
            promptDialog.show();
            return "No";
        }


        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:// "取消"按钮关闭对话框
                        promptDialog.dismiss();
                        break;
                    case AlertDialog.BUTTON_NEGATIVE:// "确定"按钮关闭对话框并退出页面
                        promptDialog.dismiss();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };

        @JavascriptInterface
        public String udid() {
            // Syncs the manager on first use, then returns the id it holds.
            if (OpenUDID_manager.isInitialized()) {
                return OpenUDID_manager.getOpenUDID();
            }
            OpenUDID_manager.sync(GoodsTopActivity.this);
            return OpenUDID_manager.getOpenUDID();
        }

        @JavascriptInterface
        public void backView() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void openItem(String js, boolean tag) {
            // Both arguments are ignored. The list URL is built from the stored token and member
            // id: token abc and m_id 42 append "status=open&token=abc&m_id=42". It goes into the
            // same nested bundle layout that init reads.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GoodsTopActivity.this, GoodsTopListActivity.class);
                    // Defaults to 0 when no member id is stored.
                    int mid = MySharedPrence.getInt(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "m_id", 0);
                    String url = Constant.MEMBERCENTRE_GOODSMANAGER + "status=open&token=" + MySharedPrence.getString(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "token", "") + "&m_id=" + mid;
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constant.MEMBERCENTRE_GOODSTOPGENERALIZE);
                    bundle.putString("managertitle", "在售中");
                    bundle.putString("membercentre_goodstopapi", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void nativeGA(String gaType, String category, String action, String label, long value) {
            // Type "event" logs an event with the given value and "page" logs category as a screen
            // name; any other type is ignored.
            if ("event".equals(gaType)) {
                GaTimeStat.gaEvent(category, action, label, value);
            } else if ("page".equals(gaType)) {
                GaTimeStat.gaScreenName(category);
            }
        }

        @JavascriptInterface
        public void rate() {
            // setButton, setButton2 and setButton3 map to BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL, so "支持一下" reaches listenerFB as BUTTON_NEGATIVE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    promptDialog = new AlertDialog.Builder(GoodsTopActivity.this).create();
                    promptDialog.setMessage("親愛的用戶，如果覺得好車中古車好用,就來Google play支持一下吧~感謝!");
                    promptDialog.setTitle("評分好車中古車");
                    promptDialog.setButton("殘忍拒絕", listenerFB);
                    promptDialog.setButton2("支持一下", listenerFB);
                    promptDialog.setButton3("稍後提醒我", listenerFB);
                    promptDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void share(String s, String act) {
            // Shares the link passed as act. When the Facebook app is missing, nothing is shared
            // and top.Bridge.share.callback is never called.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (shareUtil.isExistAPP(GoodsTopActivity.this, "com.facebook.katana", "Facebook")) {
                        shareUtil.shareFacebook(GoodsTopActivity.this, act);
                    }
                }
            });
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }

        public void setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Of the rating dialog's three buttons, only BUTTON_NEGATIVE does anything.
     */
    DialogInterface.OnClickListener listenerFB = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE: // "殘忍拒絕"
                    break;
                case AlertDialog.BUTTON_NEGATIVE: // "支持一下"：前往Google Play评分
                    try {
                        String packageName = getApplicationContext()
                                .getPackageManager()
                                .getPackageInfo(getPackageName(), 0).packageName;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id=" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent intent3 = Intent.createChooser(
                                intent.setPackage("com.android.vending"),
                                getTitle());
                        startActivityForResult(intent3, RATING_REQ);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case AlertDialog.BUTTON_NEUTRAL: // "稍後提醒我"
                    break;
                default:
                    break;
            }
        }
    };

    private void setupWebSetData() {
        // The clients and the loading dialog are set up before url is loaded, so the first
        // onPageStarted already finds dialog in place.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleS = title;


                // The title "物件推廣" selects the dark bar with white text; any other title restores
                // orange with dark text. closeBtn's colour changes only in the else branch.
                if (title.equals("物件推廣")) {
                    titleBar.setBackgroundResource(R.drawable.actionbar_02);
                    titleTV.setTextColor(Color.WHITE);
                    brackBtn.setTextColor(Color.WHITE);
                } else {
                    titleBar.setBackgroundResource(R.drawable.actionbar_orange);
                    titleTV.setTextColor(Color.BLACK);
                    brackBtn.setTextColor(Color.GRAY);
                    closeBtn.setTextColor(Color.GRAY);
                }
                titleTV.setText(title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                //WebView的getUserMedia()权限请求，仅允许本地页面
                if (request.getOrigin().toString().equals("file:///")) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            // WebChromeClient declares no public method of this name, hence no @Override. All
            // three variants end here, ignore accept type and capture, and ask for any image
            // through a chooser under RESULT_CODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), RESULT_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // camera follows the capture attribute, and gallery is true whenever accept types
                // is non-null. Camera choices need CAMERA permission; when it is missing,
                // onRequestPermissionsResult opens the chooser later. Returning true commits this
                // activity to answering filePathCallback.
                uploadMessage = filePathCallback;
                camera = fileChooserParams.isCaptureEnabled();
                gallery = fileChooserParams.getAcceptTypes() != null;

                if (camera && gallery) { //選擇相機圖庫
                    //需要照相機權限判斷
                    if (ContextCompat.checkSelfPermission(GoodsTopActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = createIntent();
                        startActivityForResult(intent, CONTENT_REQ);
                    } else {
                        ActivityCompat.requestPermissions(GoodsTopActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                    return true;
                } else if (camera) { //選擇相機
                    //需要照相機權限判斷
                    if (ContextCompat.checkSelfPermission(GoodsTopActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = createIntent();
                        startActivityForResult(intent, CONTENT_REQ);
                    } else {
                        ActivityCompat.requestPermissions(GoodsTopActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                    return true;
                } else if (gallery) { //選擇圖庫
                    //不需要権限判斷
                    Intent intent = createIntent();
                    startActivityForResult(intent, CONTENT_REQ);
                    return true;
                }
                // With neither flag set, the default implementation decides.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtil.i("==onJsConfirm:");
                // Only logs; the default confirm handling still applies.
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.i("==onConsoleMessage:");
                return super.onConsoleMessage(consoleMessage);
            }
        });
        //加载中提示框
        dialog = new ShowLoading(this).loading();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at every page start so isOwnPage judges the page being loaded, not the
                // previous one.
                pageUrl = url;
                // The guard skips showing the dialog once the activity is finishing.
                if (!isFinishing()) dialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (header != null) {
                    // view.getTitle gives the title of the page just loaded.
                    header.setTitle(view.getTitle());
                }
                // The screen name is the last received title, prefixed for launches flagged as
                // activities.
                if (gaFlag == ConstantGAPager.GA_ACTIVITY_FLAG) {
                    GaTimeStat.gaScreenName("活动" + titleS);
                } else {
                    GaTimeStat.gaScreenName(titleS);
                }
                // Both checks guard the dismiss: dialog is non-null and the activity is not
                // finishing.
                if (null != dialog && !isFinishing()) dialog.dismiss();

                // Two or more navigations reveal the close button; nothing here hides it again.
                if (loadPagerNum > 1) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Counted for every call, intercepted or not. Returning true stops the WebView
                // from loading the URL itself.
                loadPagerNum++;
                // tc: links go to whatever app handles that scheme.
                if (url.startsWith("tc:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("https://links.carsite.example") || url.startsWith("http://links.carsite.example")) {
                    int index = url.indexOf("schema");
                    if (index != -1) {
                        String uriString = url.substring(index + 7);
                        try {
                            String decodeUri = URLDecoder.decode(uriString, "utf-8");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUri));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                //無法處理schema時，以原連結開啟
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent2);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else if (url.startsWith("tel")) {
                    // Any URL starting with tel opens the dialer prefilled; no call is placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(GoodsTopActivity.this,
                        "加載網頁失敗,點擊刷新從興加載!", 0).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Seeded here because onPageStarted has not yet fired for the first load.
        pageUrl = url;
        webView.loadUrl(url);//网页加载地址

    }

    /**
     * Decodes the label, then chooses events by the visible title and the decoded label. In the
     * "儲值金額" branch the label is split on '/': "儲值金額/500" logs category "儲值金額" with label "500".
     */
    protected void ga(String gaTitle) {
        String s = null;
        try {
            s = URLDecoder.decode(gaTitle, "utf-8");
            // Logged on every call before the branches: a page-level event whose category is
            // titleS plus "頁".
            GaTimeStat.gaEvent(titleS + "頁", null, null);
            if (titleTV.getText().toString().equals("開啟物件")) {
                if (s.equals("購買置頂")) {
                    // A key of MEMBER_PUBLISHEDGOODS marks a flow that came from publishing; other
                    // keys count as opens from the member centre.
                    if (key == Constant.MEMBER_PUBLISHEDGOODS) {

                        GaTimeStat.gaEvent("開啟物件", "刊登并開啟成功數",
                                gId);
                    } else if (titleTV.getText().toString().equals("開啟物件")) {
                        GaTimeStat.gaEvent("會員中心",
                                "開啟物件數", gId);
                    }
                } else if (s.equals("購買置頂成功")) {
                    if (key == Constant.MEMBER_PUBLISHEDGOODS) {

                        GaTimeStat.gaEvent("開啟物件",
                                "刊登并開啟購買置頂成功數", gId);
                    } else if (titleTV.getText().toString().equals("開啟物件")) {
                        GaTimeStat.gaEvent("會員中心",
                                "開啟物件數", gId);
                    }
                }
            } else if (titleTV.getText().toString().equals("購買置頂")) {

                if (s.equals("購買置頂成功")) {

                    GaTimeStat.gaEvent("開啟物件", "購買置頂數", gId);

                }
            } else if (titleTV.getText().toString().equals("置頂宣傳")) {

                if (s.equals("置頂宣傳")) {

                    GaTimeStat.gaEvent("置頂宣傳頁", "置頂宣傳", null);

                } else if (s.equals("置頂宣傳/購買")) {

                    GaTimeStat.gaEvent("置頂宣傳頁", "點擊置頂購買", null);

                }

            } else if (s.contains("儲值金額")) {

                String value = s.split("/")[1];

                GaTimeStat.gaEvent(s.split("/")[0], "儲值成功數", value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // When url is still empty, the nested "bundle" extra must be present. Its ga_flag and key
        // read as 0 when missing.
        if (TextUtils.isEmpty(url)) {
            gaFlag = getIntent().getExtras().getBundle("bundle").getInt("ga_flag");
            key = getIntent().getExtras().getBundle("bundle").getInt("key");
            url = getIntent().getExtras().getBundle("bundle").getString("membercentre_goodstopapi");
        }
        gId = MySharedPrence.getString(GoodsTopActivity.this,
                MySharedPrence.MEMBER_USER, "m_id", "");
        webView = findViewById(R.id.test_webview);
        brackBtn = (Button) findViewById(R.id.test_back_id_btn);
        closeBtn = (Button) findViewById(R.id.test_close_id_btn);
        titleTV = (TextView) findViewById(R.id.test_title_id_tv);
        titleBar = (LinearLayout) findViewById(R.id.test_titlebar_ll);
        //設置導航欄顯示隱藏
        webView.registerHandler("setNavigationBarHidden", (data, function) -> {
            // Parses data.toString() with fastjson. A "hidden" value of "1" hides the title bar;
            // any other value shows it.
            if (JSON.parseObject(data.toString()).getString("hidden").equals("1")) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        });
        //獲取流水號
        webView.registerHandler("getToken", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // A page outside the own domains gets no reply; the callback is never invoked.
                if (!isOwnPage()) return;
                String token = MySharedPrence.getString(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "token", "");
                callback.onResult(token);
            }
        });
        webView.registerHandler("getDeviceInfo", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Replies with system, OS version, app version and device id as a JSON string.
                // appVersion falls back to "0.0.0" when the package lookup fails. This handler has
                // no own-page check.
                Map<String, String> map = new HashMap<>();
                map.put("system", "android");
                map.put("version", com.lanvavio.car8891.unit.AndroidSystemUtil.getAndroidVersion());
                try {
                    PackageInfo info = getPackageManager().getPackageInfo("com.lanvavio.car8891", 0);
                    map.put("appVersion", info.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    map.put("appVersion", "0.0.0");
                }
                map.put("uuid", androidSystemUtil.getDeviceId());

                String json = JsonUtil.toJson(map, new TypeToken<Map<String, String>>(){}.getType());
                callback.onResult(json);
            }
        });
        //返回上一頁
        webView.registerHandler("goBack", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Closes the activity at once, without using WebView history; finish still applies
                // resultFlag.
                finish();
            }
        });

        webView.registerHandler("nativeGA", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Expects data as an org.json JSONObject. Missing category, action or label become
                // empty strings through optString, and the value sent is always 0.
                JSONObject jsonObject = (JSONObject) data;
                String type = jsonObject.optString("type");
                if ("event".equals(type)){
                    GaTimeStat.gaEvent(jsonObject.optString("category"),
                            jsonObject.optString("action"),
                            jsonObject.optString("label"), 0L);
                }else if ("page".equals(type)){
                    GaTimeStat.gaScreenName(jsonObject.optString("category"));
                }
            }
        });


        //接受隐私权协议
        webView.registerHandler("agreeProvision", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Sends the stored token, null if none, to agreePrivacy. On success a sticky
                // ReloadEvent is posted before finishing, so a screen that registers later still
                // receives it. Errors and failures leave the page open with no message.
                if (!isOwnPage()) return;
                String token = MySharedPrence.getString(getApplication(), MySharedPrence.MEMBER_USER, "token", null);
                RestClient.getInstance().getApiService().agreePrivacy(token).enqueue(new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().postSticky(new ReloadEvent());
                        finish();
                    }

                    @Override
                    public void onError(ErrorEntity entity) {

                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {

                    }

                    @Override
                    public void onStarting() {

                    }
                });
            }
        });

        //初始化：返回js参数
        webView.registerHandler("FromApp", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // pushEnabled is "1" or "0" according to the notification state. The reply also
                // carries the login token, which is why the own-page check comes first.
                if (!isOwnPage()) return;
                Map<String, String> map = new HashMap<>();
                map.put("os", "android");
                map.put("bundle", "usedcar");
                map.put("pushEnabled", SystemUtil.getNotifiState(GoodsTopActivity.this) ? "1" : "0");
                map.put("uuid", androidSystemUtil.getDeviceId());
                map.put("appVersionApi", getResources().getString(R.string.SDK_VERSION));
                map.put("appVersionCode", androidSystemUtil.getVersionCode());
                map.put("token", MySharedPrence.getString(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "token", ""));
                String json = JsonUtil.toJson(map, new TypeToken<Map<String, String>>(){}.getType());
                callback.onResult(json);
            }
        });
        //登出
        webView.registerHandler("disagreeProvision", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Logs out of IM, clears tabIndex, the account and its m_id and m_role, posts a
                // sticky LoginOutEvent, then closes. Being sticky, the event also reaches
                // subscribers that register afterwards.
                if (!isOwnPage()) return;
                //登出im
                IMHelper.loginOut();
                MySharedPrence.remove(getApplication(),MySharedPrence.MEMBER_USER, "tabIndex");
                //登出移除tabbar指名
                MySharedPrence.remove(getApplication(),MySharedPrence.MEMBER_USER, "tabIndex");
                //清除登录信息
                userLoginUtil.logout();
                userLoginUtil.getSpf().edit().remove("m_id").apply();
                userLoginUtil.getSpf().edit().remove("m_role").apply();
                imLoginUtil.logout();
                //發布登出事件
                EventBus.getDefault().postSticky(new LoginOutEvent());
                finish();
            }
        });
        //finish
        webView.registerHandler("finish", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // A missing payload, or the literal string "null", closes the activity.
                // {"goBack":"1"} with back history steps the WebView back; any other content, or
                // no history, closes it.
                if (data != null && !data.equals("null")) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
                    if (jsonObject != null) {
                        String goBack = jsonObject.getString("goBack");
                        if (goBack != null && goBack.equals("1") && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        webView.registerHandler("shareActivity", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Type "Line" shares link and title through shareLine. Any other type shares link
                // to Facebook only when its app is installed. A missing key throws JSONException,
                // which is logged and ignored.
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject == null) {
                    return;
                }
                try {
                    if ("Line".equals(jsonObject.getString("type"))) {
                        shareUtil.shareLine(jsonObject.getString("link"), jsonObject.getString("title"));
                    } else {
                        if (shareUtil.isExistAPP(GoodsTopActivity.this, "com.facebook.katana", "Facebook")) {
                            shareUtil.shareFacebook(GoodsTopActivity.this, jsonObject.getString("link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //GetSourceLink
        webView.registerHandler("GetSourceLink", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Returns url, the address this activity was opened with, not the page currently
                // shown.
                if (!isOwnPage()) return;
                Map<String, String> map = new HashMap<>();
                map.put("sourceLink", url);
                String json = JsonUtil.toJson(map, new TypeToken<Map<String, String>>(){}.getType());
                callback.onResult(json);
            }
        });
        //openAppPage
        webView.registerHandler("openAppPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject == null) {
                    return;
                }
                try {
                    String link = jsonObject.getString("link");
                    // The intent carries only data and no action, so resolution depends on the URI
                    // alone; a missing handler is caught as ActivityNotFoundException.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //在新的GoodsTopActivity中打开页面
        webView.registerHandler("openUsedCarPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject == null) {
                    return;
                }
                try {
                    String link = jsonObject.getString("link");
                    // Opens link in a new instance through the static startActivity, stacked on
                    // top of this one.
                    startActivity(GoodsTopActivity.this, link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //設置導航欄顯示隱藏
        webView.registerHandler("setNavigationBarHidden", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Reads data as an org.json JSONObject. A "hidden" value of "1" hides the title
                // bar, anything else shows it, and a missing key is logged and ignored.
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject == null) {
                    return;
                }
                try {
                    if ("1".equals(jsonObject.getString("hidden"))) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //同步登录数据
        webView.registerHandler("syncLogin", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Expects JSON with account, token, m_id, m_role and a nested min object holding
                // accid and token. If min is missing, JSONException stops the rest, but the
                // account and preferences written before that point stay written.
                if (!isOwnPage()) return;
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    // The account type passed here ties the entry to the app's account
                    // authenticator.
                    Account account = new Account(obj.getString("account"), "com.lanvavio.car8891.car");
                    String token = obj.getString("token");
                    userLoginUtil.addAccount(account , null , token);
                    MySharedPrence.putString(GoodsTopActivity.this, "m_id", obj.getString("m_id"));
                    MySharedPrence.putString(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "token", token);
                    SharedPreferences spf = userLoginUtil.getSpf();
                    spf.edit().putString("m_id", obj.getString("m_id")).apply();
                    spf.edit().putString("m_role", obj.getString("m_role")).apply();
                    MySharedPrence.remove(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "logoutsign");
                    MySharedPrence.remove(GoodsTopActivity.this, MySharedPrence.MEMBER_USER, "tokenflag");
                    String accid = obj.getJSONObject("min").getString("accid");
                    String imToken = obj.getJSONObject("min").getString("token");
                    // IM credentials are stored only when both are non-empty; otherwise both
                    // stored values are removed below. YXLogin therefore sees both set or both
                    // empty.
                    if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(imToken)) {
                        imLoginUtil.addAccount(accid, imToken);
                        MySharedPrence.putString(GoodsTopActivity.this, "yx_token", imToken);
                        MySharedPrence.putString(GoodsTopActivity.this, "yx_accid", accid);

                    }
                    // With IM credentials stored, the dialog flag is cleared and any current IM
                    // session is logged out before the delayed login.
                    if (!MySharedPrence.getString(GoodsTopActivity.this, "yx_accid", "").equals("")) {
                        MySharedPrence.remove(GoodsTopActivity.this,
                                "car_im_flag_dialog");
                        NIMClient.getService(AuthService.class).logout();
                    }
                    if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(imToken)) {
                        MySharedPrence.remove(GoodsTopActivity.this, "yx_accid");
                        MySharedPrence.remove(GoodsTopActivity.this, "yx_token");
                    }
                    final String mRole = obj.getString("m_role");
                    final String mId = obj.getString("m_id");
                    // YXLogin runs 500 ms later on the main thread, after the logout call above
                    // has been issued.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YXLogin(mRole, mId);
                        }
                    }, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //显示刷新
        webView.registerHandler("showReload", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Shows the reload view; onClick maps its id to webView.reload().
                findViewById(R.id.test_reload_view).setVisibility(View.VISIBLE);
            }
        });

        //监听返回键
        webView.registerHandler("listenHistoryBack", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // From now on onBackPressed hands back presses to the page instead of navigating.
                authBackPermission = true;
            }
        });

        //取消监听返回键
        webView.registerHandler("unlistenHistoryBack", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Back presses return to normal history and exit handling.
                authBackPermission = false;
            }
        });

        //获取当前位置经纬度
        webView.registerHandler("getLocation", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Map<String, String> map = new HashMap<>();
                // Without a fix, both values are "0". Otherwise the doubles become strings: 25.03
                // and 121.56 become "25.03" and "121.56". This handler has no own-page check.
                Location location = locationTracker2.getLocation();
                if (location == null) {
                    map.put("latValue", "0");
                    map.put("lngValue", "0");
                } else {
                    map.put("latValue", location.getLatitude() + "");
                    map.put("lngValue", location.getLongitude() + "");
                }
                String json = JsonUtil.toJson(map, new TypeToken<Map<String, String>>(){}.getType());
                callback.onResult(json);
            }
        });

        //修改资料后，重新加载详情页
        webView.registerHandler("updatePage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Records that data changed, so finish returns RESULT_OK to the caller.
                resultFlag = true;
            }
        });
    }

    /**
     * Set only by the updatePage handler and read only in finish.
     */
    private boolean resultFlag;

    /**
     * Reads the IM credentials stored by syncLogin instead of taking them as arguments. When both
     * are empty, it logs analytics, enables notifications and stores yx_login = -1 without logging
     * in. Otherwise it clears yx_login and logs in with them.
     */
    private void YXLogin(String role_id, String m_id) {
        String accid = MySharedPrence.getString(GoodsTopActivity.this,
                "yx_accid", "");
        String token = MySharedPrence.getString(GoodsTopActivity.this,
                "yx_token", "");

        if (accid.equals("") && token.equals("")) {
            if (!TextUtils.isEmpty(role_id)) {
                // Role "買家" is counted as a buyer login; any other non-empty role as a seller
                // login.
                if (role_id.equals("買家")) {
                    GaTimeStat.gaEvent("即時通訊事件",
                            "買家登入", accid);
                } else {
                    GaTimeStat.gaEvent("即時通訊事件",
                            "賣家登入", accid);
                }
            }
            NIMClient.toggleNotification(true);
            GaTimeStat.gaEvent("登入頁登入",
                    "登入", m_id + "");
            MySharedPrence.putInt(GoodsTopActivity.this, "yx_login", -1);

        } else {
            MySharedPrence.remove(GoodsTopActivity.this,
                    "yx_login");
            YXLogin(accid, token, m_id);
        }
    }

    private void YXLogin(String account, String token, final String m_id) {
        // Taken before the login call so onSuccess can report how long the login took.
        final long recordTime = System.currentTimeMillis();
        final String accid = account;
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Registers the unread count under "IM", hooks the unread and status observers,
                // and remembers the account.
                NotificationCounterV3.getInstance().register("IM",
                        NIMClient.getService(MsgService.class).getTotalUnreadCount());
                YXinHelper.registerUnMessage(GoodsTopActivity.this);
                DemoCache.setAccount(accid);
                CarApplication.addStatusObserver();
                // Notifications are enabled unless the nested bundle has is_back set to true;
                // missing extras or a missing bundle count as not set.
                if (getIntent().getExtras() == null || getIntent().getExtras().getBundle("bundle") == null || !getIntent().getExtras().getBundle("bundle").getBoolean("is_back", false)) {
                    NIMClient.toggleNotification(true);
                }
                GaTimeStat.gaEvent("登入頁登入",
                        "登入", m_id + "");
                GaTimeStat.gaTiming(GoodsTopActivity.this, System.currentTimeMillis() - recordTime,
                        "登錄頁", "雲信登陸成功");
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are shown as a wrong account or password; any other code is
                // shown with its number.
                if (code == 302 || code == 404) {
                    Toast.makeText(GoodsTopActivity.this, "帳號或密碼錯誤",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GoodsTopActivity.this, "登入失敗: " + code,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed, so the page can intercept it. Close finishes whatever
        // the history. The reload id reloads the current page.
        int id = v.getId();
        if (id == R.id.test_back_id_btn) {
            onBackPressed();

        } else if (id == R.id.test_close_id_btn) {
            finish();
        } else if (id == R.id.test_reload_view) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // While the page listens, a back press becomes an onHistoryBack call with {"result":"ok"}
        // and nothing else happens. Otherwise WebView history is used before leaving.
        if (authBackPermission) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", "ok");
                webView.callHandler("onHistoryBack", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the CAMERA request from onShowFileChooser. On grant, the chooser opens with
        // the flags saved then. On refusal, the page's callback receives null, which tells it the
        // selection was cancelled.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //相機權限
            Intent intent = createIntent();
            startActivityForResult(intent, CONTENT_REQ);
        } else if (requestCode == 1 && uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first for every request so Facebook share results reach ShareUtil's callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RATING_REQ) {
            // Always reports status 200, whatever the result code.
            webView.loadUrl("javascript:top.Bridge.rate.callback({status:200})");
        } else if (requestCode == RESULT_CODE) { //openFileChooser圖片選擇
            if (null == mUploadMessage) return;
            // A cancel or missing data yields null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == CONTENT_REQ) { //onShowFileChooser圖片選擇
            if (resultCode == RESULT_OK) {
                // A data URI means the gallery answered; otherwise the camera wrote its picture to
                // mPhotoUri.
                if (data != null && data.getData() != null) { //選圖庫
                    uploadMessage.onReceiveValue(new Uri[]{data.getData()});
                } else { //選相機
                    uploadMessage.onReceiveValue(new Uri[]{mPhotoUri});
                }
            } else {
                // A cancel is answered with null.
                uploadMessage.onReceiveValue(null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the chooser from the flags set by onShowFileChooser. With both flags, camera capture
     * is the main choice and a gallery pick is added through EXTRA_INITIAL_INTENTS. Each camera
     * case first creates an image file and its FileProvider URI; an IOException there returns
     * null, as do neither flag.
     */
    Intent createIntent() {
        Intent intent;
        if (camera && gallery) {
            try {
                //照相機圖庫
                mPhotoUri = FileProvider.getUriForFile(this, "com.lanvavio.car8891.fileprovider", FileUtil.createImageFile());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                intent = Intent.createChooser(intent, "");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
            } catch (IOException e) {
                intent = null;
                e.printStackTrace();
            }
        } else if (camera) {
            try {
                //照相機
                mPhotoUri = FileProvider.getUriForFile(this, "com.lanvavio.car8891.fileprovider", FileUtil.createImageFile());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                intent = Intent.createChooser(intent, "");
            } catch (IOException e) {
                intent = null;
                e.printStackTrace();
            }
        } else if (gallery) {
            //圖庫
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, "");
        } else {
            intent = null;
        }
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart means sticky ReloadEvents posted while stopped are delivered on
        // the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart; no events are delivered while stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent reloadEvent) {
        // The sticky event is removed first so it is handled once. A fresh auth token is then
        // fetched and passed to the page's completeLoginHandler only on an own page; account
        // errors are logged and ignored.
        EventBus.getDefault().removeStickyEvent(reloadEvent);
        //获取新的token
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    //通知js重新登录
                    try {
                        JSONObject data = new JSONObject();
                        data.put("token", token);
                        if (isOwnPage()) webView.callHandler("completeLoginHandler", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if no newer instance has replaced it, for example one
        // opened by openUsedCarPage.
        if (instances == this) {
            instances = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close path, including bridge handlers, buttons and back, passes through here, so a
        // prior updatePage call always yields RESULT_OK.
        if (resultFlag) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
