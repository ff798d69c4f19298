/*
 * Runs the login screen's submit, forgot-password and back-key handling and the login flows that
 * follow. nextAction routes the submitted bundle: a phone number triggers a code-login check,
 * stores the returned token and opens the verification screen; an account and password go to
 * accountLogin, whose token oldLogin exchanges for the member profile; a link opens a web page.
 * oldLogin saves the profile to shared preferences and, depending on IMConfig's status, runs the
 * NIMClient login through the two YXLogin overloads before finishing. Screen views are tracked
 * only for page 0, and child screens started with request codes 1 and 2 close this one when they
 * return RESULT_OK.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.help.DemoCache;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.loginlib.LoginActivity;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.exception.ExceptionCommand;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.exception.RequestReceiver;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity2 extends LoginActivity {
    /**
     * Sends the phone-check and account-login requests; it is created in onCreate, so nextAction
     * relies on onCreate having run first.
     */
    private LoginModel model;
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    private ExceptionHandler exceptionHandler;
    private AnalyticsUtil analyticsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new LoginModel();
        userLoginUtil = new UserLoginUtil(this);
        imLoginUtil = new IMLoginUtil(this);
        exceptionHandler = new ExceptionHandler(this);
        // Registers a command under the key "Exception"; the account-login error path later passes
        // errors to this handler.
        exceptionHandler.setCommand("Exception", new ExceptionCommand(new RequestReceiver(this)));
        analyticsUtil = new AnalyticsUtil(this, ((CarApplication) getApplication()).getDefaultTracker());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 is reported as a screen view, with the same label onResume uses, so other
        // pages are never tracked.
        if (position == 0) {
            analyticsUtil.trackScreen("便捷登入/注册页面");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getTextColor() {
        // Hex string in AARRGGBB form with alpha FF, so the colour is fully opaque.
        return Color.parseColor("#FFFF6600");
    }

    @Override
    protected int getBtnBackgroundRes() {
        return R.drawable.selector_ff6600_button;
    }

    @Override
    protected int getCleanRes() {
        return R.drawable.selector_small_remove_icon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the page-0 tracking on resume because onPageSelected reports page changes, not a
        // return to the screen.
        if (getCurrentPage() == 0) {
            analyticsUtil.trackScreen("便捷登入/注册页面");
        }
    }

    @Override
    public void nextAction(Bundle b) {
        // The keys are checked in order phone, account, link, and only the first non-empty one is
        // handled; a bundle with none of them does nothing.
        if (!TextUtils.isEmpty(b.getString("phone"))) {
            IOnResultListener callback = new IOnResultListener<String>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        JSONObject data = result.getJSONObject("data");
                        // The token is read from the nested "data" object; if "data" is missing,
                        // getJSONObject throws, the exception is only printed and no verification
                        // screen opens. A missing token is stored as "".
                        String token = data.optString("token", "");
                        Account account = new Account(b.getString("phone"), "com.lanvavio.car8891.car");
                        userLoginUtil.addAccount(account, null, token);
                        // The whole submitted bundle is forwarded, so the verification screen
                        // receives the same phone value.
                        Intent intent = new Intent(LoginActivity2.this, VerificationActivity2.class);
                        intent.putExtras(b);
                        // Request code 1; onActivityResult finishes this screen when verification
                        // returns RESULT_OK.
                        startActivityForResult(intent, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultError(ErrorEntity error) {

                }

                @Override
                public void onResultFailure() {

                }
            };
            ResultListener listener = new ResultListener(this, callback);
            // The callback does nothing on error or failure, so a rejected phone check leaves the
            // screen unchanged from this code's side.
            model.checkPhone("https://c.carmarket.example/api/v2/u/codeLoginVerify", b.getString("phone"), 1, listener);
        } else if (!TextUtils.isEmpty(b.getString("account"))) {
            String account = b.getString("account");
            String pwd = b.getString("pwd");
            IOnResultListener callback = new IOnResultListener<String>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // Unlike the phone path, the token is read from the top level of the
                        // response, then passed to oldLogin, which makes a second request.
                        String token = result.optString("token", "");
                        oldLogin(account, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultError(ErrorEntity error) {
                    // Only the account-login path hands errors to exceptionHandler and its
                    // registered "Exception" command.
                    exceptionHandler.handleError(error.getError());
                }

                @Override
                public void onResultFailure() {

                }
            };
            AndroidSystemUtil android = new AndroidSystemUtil(this);
            String deviceId = android.getDeviceId();
            String fireBaseId = FirebaseInstanceId.getInstance().getToken();
            // Device id and the Firebase token are sent alongside the credentials; the callback
            // goes straight to the model without a ResultListener wrapper.
            model.accountLogin("https://c.carmarket.example/api/v1/u/login", account, pwd, 1, "android", deviceId, fireBaseId, callback);
        } else if (!TextUtils.isEmpty(b.getString("link"))) {
            // Opens the link screen without finishing, so this login screen stays in the back
            // stack.
            GoodsTopActivity.startActivity(this, b.getString("link"));
        }
    }

    @Override
    public void navigate(Context context, Bundle b) {
        // The Bundle argument is ignored; request code 2 makes a RESULT_OK return finish this
        // screen.
        Intent forget = new Intent(context, ForgetActivity2.class);
        startActivityForResult(forget, 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Posted sticky so subscribers that register later still receive it; returning
                // true consumes the back key so super never sees it.
                EventBus.getDefault().postSticky(new LoginBackEvent());
                finish();
                return true;
        }
        // Keys other than back keep the parent's default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are handled identically; any other result code, such as a cancel, leaves
        // the login screen open.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Exchanges the account-login token for the member profile. The anonymous IOnResultListener
     * holds the whole success flow, and the enqueue at the end only forwards the four HTTP
     * outcomes to it one to one.
     */
    public void oldLogin(String account, String token) {
        RestClient client = RestClient.getInstance();
        IOnResultListener callback = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String response) {
                try {
                    analyticsUtil.trackEvent("成功使用帳號密碼登入", "成功使用帳號密碼登入", null, 0);
                    JSONObject s = new JSONObject(response);
                    JSONObject data = s.getJSONObject("data");
                    // getString throws if "m_id" or "m_role" fields are missing, which
                    // skips everything below, including the success toast.
                    String m_id = data.getString("m_id");
                    String m_role = data.getString("m_role");
                    // "min" is optional; when it is absent, accid and imToken are both "" and no
                    // IM credentials are stored.
                    JSONObject min = data.optJSONObject("min");
                    String accid = min != null ? min.optString("accid", "") : "";
                    String imToken = min != null ? min.optString("token", "") : "";
                    Account user = new Account(account, "com.lanvavio.car8891.car");
                    userLoginUtil.addAccount(user, null, token);
                    // The member id is stored under both "m_id" and "ga_m_id", and the token under
                    // the MEMBER_USER group rather than the default one.
                    MySharedPrence.putString(LoginActivity2.this, "m_id", m_id);
                    MySharedPrence.putString(LoginActivity2.this, MySharedPrence.MEMBER_USER, "token", token);
                    MySharedPrence.putString(LoginActivity2.this, "m_role", m_role);
                    MySharedPrence.putString(LoginActivity2.this, "ga_m_id", m_id);
                    FirebaseAnalytics.getInstance(LoginActivity2.this).setUserId(m_id);

                    {//開啟 PandoraBox
                        // The prefixes are passed to PandoraBox.tryOpen as they stand; their
                        // meaning is defined there.
                        List<String> prefixNames = new ArrayList<>();
                        prefixNames.add("pushNew202104");
                        prefixNames.add("88festival");
                        PandoraBox.getInstance().tryOpen(prefixNames);
                    }

                    // The id and role are also written to userLoginUtil's own preferences, in two
                    // separate apply calls.
                    SharedPreferences spf = userLoginUtil.getSpf();
                    spf.edit().putString("m_id", m_id).apply();
                    spf.edit().putString("m_role", m_role).apply();
                    FirebaseAnalytics.getInstance(LoginActivity2.this).setUserId(m_id);
                    //清除登出標記
                    MySharedPrence.remove(LoginActivity2.this, MySharedPrence.MEMBER_USER, "logoutsign");
                    MySharedPrence.remove(LoginActivity2.this, MySharedPrence.MEMBER_USER, "tokenflag");
                    // Both values must be non-empty before the IM account is added and saved;
                    // otherwise any earlier yx_accid and yx_token stay in place until the status-1
                    // branch clears them.
                    if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(imToken)) {
                        imLoginUtil.addAccount(accid, imToken);
                        MySharedPrence.putString(LoginActivity2.this, "yx_token", imToken);
                        MySharedPrence.putString(LoginActivity2.this, "yx_accid", accid);
                    }

                    ToastUtils.showToast(LoginActivity2.this, "登入成功");
                    EventBus.getDefault().postSticky(new ReloadEvent());
                    // Status 1 runs the IM login, status 2 initialises IMHelper and finishes, and
                    // any other value finishes nothing, leaving the screen open after the success
                    // toast.
                    if (IMConfig.getInstance().status == 1) {
                        // Reads yx_accid after it may just have been saved, so it is non-empty
                        // whenever this response carried IM credentials or an earlier value is
                        // still stored; in either case the current IM session is logged out first.
                        if (!MySharedPrence.getString(LoginActivity2.this, "yx_accid", "").equals("")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN);
                            String date = sdf.format(new Date());
                            // The pattern has no '-', so replace leaves the 8-digit yyyyMMdd
                            // string unchanged and parseLong yields year*10000+month*100+day as
                            // the event value.
                            GaTimeStat.gaEvent("即時通訊事件", "遊客轉會員", accid + "/" + MySharedPrence.getString(LoginActivity2.this, "yx_accid", ""), Long.parseLong(date.replace("-", "")));
                            MySharedPrence.remove(LoginActivity2.this, "car_im_flag_dialog");
                            NIMClient.getService(AuthService.class).logout();
                        }
                        // Clearing stale credentials here makes YXLogin see both values as empty
                        // and take the branch that skips IM login.
                        if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(imToken)) {
                            MySharedPrence.remove(LoginActivity2.this, "yx_accid");
                            MySharedPrence.remove(LoginActivity2.this, "yx_token");
                        }
                        try {
                            // Blocks the calling thread for 500 ms between the logout above and
                            // the IM login that follows.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        GaTimeStat.gaEvent("登入頁登入", "登陸角色", m_role);
                        GaTimeStat.gaUserId("會員登錄", "會員id", m_id);
                        // Credentials are not passed in; YXLogin reads them back from the
                        // preferences written above.
                        YXLogin(m_role, m_id);
                    } else if (IMConfig.getInstance().status == 2) {
                        IMHelper.init(LoginActivity2.this.getApplication());
                        LoginActivity2.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON error shows a failure toast and leaves the activity open.
                    ToastUtils.showToast(LoginActivity2.this, "登入失敗");
                }
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        };
        // Asynchronous; results reach the activity only through the callback above.
        client.getApiService().oldLogin(token).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                callback.onResultStart();
            }

            @Override
            public void onError(ErrorEntity error) {
                callback.onResultError(error);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResultSuccess(response);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                callback.onResultFailure();
            }
        });
    }

    private void YXLogin(String m_role, String m_id) {
        // Credentials come from preferences, so this method works only after oldLogin has saved or
        // cleared them.
        String yx_accid = MySharedPrence.getString(this, "yx_accid", "");//网易云信 登录（连接）帐号
        String yx_token = MySharedPrence.getString(this, "yx_token", "");//网易云信 登录（连接）密码
        // IM login is skipped only when both values are empty; if just one is empty, the else
        // branch still attempts an IM login.
        if (yx_accid.equals("") && yx_token.equals("")) {
            if (!TextUtils.isEmpty(m_role)) {
                // Any non-empty role other than "買家" is reported as the seller event, and the
                // label is always "" here because yx_accid is empty.
                if (m_role.equals("買家")) {
                    GaTimeStat.gaEvent("即時通訊事件", "買家登入", yx_accid);
                } else {
                    GaTimeStat.gaEvent("即時通訊事件", "賣家登入", yx_accid);
                }
            }
            NIMClient.toggleNotification(true);
            GaTimeStat.gaEvent("登入頁登入", "登入", "" + m_id);
            // -1 records that no IM session was started; the else branch removes the flag before
            // logging in.
            MySharedPrence.putInt(this, "yx_login", -1);
            finish();
        } else {
            MySharedPrence.remove(this, "yx_login");
            YXLogin(yx_accid, yx_token, m_id);
        }
    }

    /**
     * Three-argument overload that performs the actual NIMClient login; on success it registers
     * the unread count and the message observers, then closes the screen.
     */
    private void YXLogin(final String accid, String token, final String m_id) {
        // Start time for the gaTiming duration reported on success.
        final long start = System.currentTimeMillis();
        LoginInfo info = new LoginInfo(accid, token);
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        int unReadNumber = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        //气泡注册
                        NotificationCounterV3.getInstance().register("IM", unReadNumber);
                        YXinHelper.registerUnMessage(LoginActivity2.this);
                        DemoCache.setAccount(accid);
                        CarApplication.addStatusObserver();
                        // Both branches set RESULT_OK and finish; they differ only in that
                        // notifications are turned on when "is_back" in the nested "bundle" extra
                        // is not true.
                        if (getIntent().getExtras() != null
                                && getIntent().getExtras().getBundle("bundle") != null
                                && getIntent().getExtras().getBundle("bundle").getBoolean("is_back", false)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            NIMClient.toggleNotification(true);
                            setResult(RESULT_OK);
                            finish();
                        }
                        GaTimeStat.gaEvent("登入頁登入", "登入", "" + m_id);
                        GaTimeStat.gaTiming(LoginActivity2.this, System.currentTimeMillis() - start, "登錄頁", "雲信登陸成功");
                    }

                    @Override
                    public void onFailed(int i) {
                        // Codes 302 and 404 show the wrong-credentials toast and any other code is
                        // shown in the message; either way the screen still finishes with
                        // RESULT_OK.
                        if (i == 302 || i == 404) {
                            Toast.makeText(LoginActivity2.this, "帳號或密碼錯誤", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity2.this, "登入失敗: " + i, Toast.LENGTH_SHORT).show();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }
}
