/*
 * Runs the phone-verification login step. nextAction either asks the server to send a code or,
 * when the bundle carries one, fetches an account auth token and submits phone and code to the
 * code-login endpoint. The token returned there goes to oldLogin, which calls the legacy login
 * API, stores member id, role and token in preferences, registers an Android account and posts a
 * sticky reload event. Depending on the IM config status, it then logs into the NetEase IM service
 * through the two YXLogin overloads, or initialises IMHelper and closes the screen. The phone
 * field links the two stages: nextAction sets it and oldLogin reads it.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.help.DemoCache;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.loginlib.VerificationActivity;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the focus styling and the send or verify action for the base verification screen.
 */
public class VerificationActivity2 extends VerificationActivity {
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    private AnalyticsUtil analyticsUtil;
    private LoginModel model;
    /**
     * Set only in the code-login branch of nextAction and read later in oldLogin as the Account
     * name, so oldLogin relies on that branch having run first.
     */
    private String phone;

    @Override
    protected Drawable getBoxBgFocusDrawable() {
        return ContextCompat.getDrawable(this, R.drawable.gray_border_yellow_bg);
    }

    @Override
    protected Drawable getBoxBgNormalDrawable() {
        // No drawable is given for an unfocused box; only the focused state gets a yellow-bordered
        // background.
        return null;
    }

    @Override
    protected String getBoxColor() {
        // ARGB hex with full alpha (FF), used for the box colour.
        return "#FFFF6600";
    }

    @Override
    protected int getSendColor() {
        return R.color.yellow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers are created here, before nextAction can run, because both request branches
        // use model and userLoginUtil.
        model = new LoginModel();
        userLoginUtil = new UserLoginUtil(this);
        imLoginUtil = new IMLoginUtil(this);
        analyticsUtil = new AnalyticsUtil(this, ((CarApplication) getApplication()).getDefaultTracker());

        // Logged once each time the screen is created, with a zero event value.
        analyticsUtil.trackEvent("便捷登入/註冊",
                "發送驗證碼",
                null,0l);
    }

    @Override
    public void nextAction(final Bundle bundle) {
        // The presence of a "code" key selects the path: a bundle with only "phone" requests a
        // code, and one with "phone" and "code" logs in.
        if (bundle.getString("code")!=null){//登录

            IOnResultListener resultListener = new IOnResultListener<String>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONObject and getString throw JSONException if "data" or "token" is
                        // missing; the catch below only prints it, so the user sees no message and
                        // oldLogin is not called.
                        String token = jsonObject.getJSONObject("data").getString("token");
                        // oldLogin only queues an async request, so the toast below is usually
                        // shown before that login completes.
                        oldLogin(token);

                        // optString defaults to "", so a missing firstLogin counts as a plain
                        // login; only the exact string "1" is treated as a new registration.
                        if ("1".equals(jsonObject.getJSONObject("data").optString("firstLogin", ""))){
                            ToastUtils.showToast(VerificationActivity2.this, "恭喜您註冊成功");
                            analyticsUtil.trackEvent("成功使用便捷註冊",
                                    "成功使用便捷註冊",
                                    null,0l);
                        }else {
                            ToastUtils.showToast(VerificationActivity2.this, "登入成功");
                            analyticsUtil.trackEvent("成功使用便捷登入",
                                    "成功使用便捷登入",
                                    null,0l);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {

                }

                @Override
                public void onResultFailure() {

                }
            };

            final ResultListener resultListener1 = new ResultListener(this, resultListener);

            // Stored in the field rather than kept local so that oldLogin's success callback can
            // name the Account after this phone number.
            phone = bundle.getString("phone");
            final String code = bundle.getString("code");
            userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        // getResult blocks until the account manager answers and throws the three
                        // checked exceptions caught below, each of which shows a login-failed
                        // toast.
                        String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);

                        // 执行登录接口
                        model.verifyPhone("https://c.autosite.example/api/v2/u/codeLogin",
                                phone, code, authToken,
                                1, "android","0",
                                new AndroidSystemUtil(VerificationActivity2.this).getDeviceId(),
                                FirebaseInstanceId.getInstance().getToken(),
                                resultListener1);

                    } catch (AuthenticatorException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(VerificationActivity2.this, "登入失敗");
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(VerificationActivity2.this, "登入失敗");
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(VerificationActivity2.this, "登入失敗");
                    }
                }
            });
        }else {//获取验证码
            userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        // Defaults to an empty token, so a code is still requested when the
                        // account manager returns no result bundle.
                        String authToken = "";
                        if ((future.getResult() != null)){
                            authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        }

                        // 请求发送验证码
                        model.sendCode("https://c.autosite.example/api/v2/u/verificationCode",
                                bundle.getString("phone"), 6, authToken, null);

                    } catch (AuthenticatorException e) {
                        // Unlike the login branch, failures while requesting a code are only
                        // printed and give the user no feedback.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Exchanges the code-login token for member data through the legacy API, persists the session,
     * and then continues into IM login or finishes, depending on IMConfig status.
     */
    public void oldLogin(final String authToken) {
        RestClient restClient = RestClient.getInstance();
        final IOnResultListener<String> resultListener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Any missing key here throws before anything is saved, so a partial response
                    // leaves the account and preferences untouched.
                    String m_id = data.getString("m_id");
                    String m_role = data.getString("m_role");
                    JSONObject min = data.getJSONObject("min");
                    String yx_accid = min.getString("accid");
                    String yx_token = min.getString("token");

                    Account account = new Account(phone, "com.lanvavio.car8891.car");
                    // Registers the session as an Android account of this app's account type, with
                    // the token as its auth token.
                    userLoginUtil.addAccount(account, null, authToken);

                    MySharedPrence.putString(VerificationActivity2.this, "m_id", m_id);
                    MySharedPrence.putString(VerificationActivity2.this, MySharedPrence.MEMBER_USER, "token", authToken);

                    SharedPreferences spf = userLoginUtil.getSpf();
                    // Two separate edits, each applied asynchronously; the member id is also
                    // written to the shared member preferences above.
                    spf.edit().putString("m_id", m_id).apply();
                    spf.edit().putString("m_role", m_role).apply();
                    // Clearing these flags marks the member as logged in again.
                    MySharedPrence.remove(VerificationActivity2.this, MySharedPrence.MEMBER_USER, "logoutsign");
                    MySharedPrence.remove(VerificationActivity2.this, MySharedPrence.MEMBER_USER, "tokenflag");
                    // Sticky, so subscribers that register after this post still receive the
                    // reload event.
                    EventBus.getDefault().postSticky(new ReloadEvent());

                    if (IMConfig.getInstance().status == 1) {
                        // IM credentials are saved only when both values are non-empty.
                        if (!TextUtils.isEmpty(yx_accid) && !TextUtils.isEmpty(yx_token)) {
                            imLoginUtil.addAccount(yx_accid, yx_token);

                            MySharedPrence.putString(VerificationActivity2.this, "yx_token", yx_token);
                            MySharedPrence.putString(VerificationActivity2.this, "yx_accid", yx_accid);
                        }
                        // True when an IM account id is stored, either the one just written above
                        // or one left from an earlier session.
                        if (!MySharedPrence.getString(VerificationActivity2.this, "yx_accid", "").equals("")) {

                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN);
                            String tempTime = format.format(new java.util.Date());
                            // The yyyyMMdd pattern yields eight digits with no dashes, so replace
                            // changes nothing and the event value is a long such as yyyy·10000 +
                            // MM·100 + dd.
                            GaTimeStat.gaEvent("即時通訊事件", "遊客轉會員", yx_accid + "/" + MySharedPrence.getString(VerificationActivity2.this, "yx_accid", ""), Long.parseLong(tempTime.replace("-", "")));
                            MySharedPrence.remove(VerificationActivity2.this, "car_im_flag_dialog");
                            // Logs out the current IM session before YXLogin signs in with the
                            // stored credentials.
                            NIMClient.getService(AuthService.class).logout();
                        }
                        // Incomplete credentials clear both keys, so YXLogin reads two empty
                        // strings and takes its path without IM login.
                        if (TextUtils.isEmpty(yx_accid) || TextUtils.isEmpty(yx_token)) {
                            MySharedPrence.remove(VerificationActivity2.this, "yx_accid");
                            MySharedPrence.remove(VerificationActivity2.this, "yx_token");
                        }
                        try {
                            // Blocks the current thread for 500 ms between the logout above and
                            // the login started in YXLogin.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        YXLogin(m_role, m_id);

                    } else if (IMConfig.getInstance().status == 2) {
                        // With status 2 no NetEase login happens here; IMHelper is initialised and
                        // the screen closes at once.
                        IMHelper.init(getApplication());
                        setResult(RESULT_OK);
                        finish();
                    }
                    // These analytics calls run after either branch, and also when status is
                    // neither 1 nor 2.
                    GaTimeStat.gaEvent("登入頁登入", "登陸角色", m_role);
                    GaTimeStat.gaUserId("會員登錄", "會員id", m_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
            }
            @Override
            public void onResultFailure() {

            }
        };

        // The request is queued asynchronously; each handler callback just forwards to the
        // matching resultListener method.
        restClient.getApiService().oldLogin(authToken).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                resultListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String s) {
                resultListener.onResultSuccess(s);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                resultListener.onResultFailure();
            }
        });
    }

    /**
     * 云信登录
     */
    private void YXLogin(String m_role, String m_id) {

        // Reads the IM credentials back from preferences, so the values saved or cleared in
        // oldLogin decide the path.
        String yx_accid = MySharedPrence.getString(this, "yx_accid", "");
        // Two empty strings mean the server gave no complete IM credentials, so the else branch
        // runs only when at least one value is stored.
        String yx_token = MySharedPrence.getString(this, "yx_token", "");

        //判断登陆方式
        if (yx_accid.equals("") && yx_token.equals("")) {
            // Any non-empty role other than the exact string 買家 is reported as a seller login.
            if (!TextUtils.isEmpty(m_role)) {
                if (m_role.equals("買家")) {
                    GaTimeStat.gaEvent("即時通訊事件", "買家登入", yx_accid);
                } else {
                    GaTimeStat.gaEvent("即時通訊事件", "賣家登入", yx_accid);
                }
            }

            //开启提醒
            NIMClient.toggleNotification(true);

            GaTimeStat.gaEvent("登入頁登入", "登入", "" + m_id);
            // -1 records that this login finished without an IM session; the IM path removes the
            // key instead.
            MySharedPrence.putInt(this, "yx_login", -1);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            MySharedPrence.remove(this, "yx_login");
            YXLogin(yx_accid, yx_token, m_id);
        }

    }

    /**
     * Logs into NetEase IM with the stored credentials and times the attempt, from the call to the
     * success callback, for analytics.
     */
    private void YXLogin(final String account, String token, final String mId) {
        //开始登陆
        final long startLoginTime = System.currentTimeMillis();

        LoginInfo info = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // Seeds the "IM" notification counter with the current total of unread
                        // messages.
                        NotificationCounterV3.getInstance().register("IM", NIMClient.getService(MsgService.class).getTotalUnreadCount());
                        YXinHelper.registerUnMessage(VerificationActivity2.this);

                        DemoCache.setAccount(account);
                        CarApplication.addStatusObserver();

                        // Both branches set RESULT_OK and finish; the only difference is that
                        // without an is_back flag notifications are turned back on.
                        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("bundle") != null
                                && getIntent().getExtras().getBundle("bundle").getBoolean("is_back", false)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            NIMClient.toggleNotification(true);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        // finish does not stop the callback, so these analytics calls still run
                        // after the screen is closed.
                        GaTimeStat.gaEvent("登入頁登入", "登入", "" + mId);
                        long endLoginTime = System.currentTimeMillis();
                        // Elapsed milliseconds from the start of login to the success callback;
                        // for example, 1200 then 2000 gives 800.
                        long passTime = endLoginTime - startLoginTime;
                        GaTimeStat.gaTiming(VerificationActivity2.this, passTime, "登錄頁", "雲信登陸成功");

                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 are shown as a wrong-credentials message, and any
                        // other code is shown as a number.
                        if (code == 302 || code == 404) {
                            Toast.makeText(VerificationActivity2.this, "帳號或密碼錯誤", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VerificationActivity2.this, "登入失敗: " + code, Toast.LENGTH_SHORT).show();
                        }
                        // A failed IM login still returns RESULT_OK, because the member login has
                        // already succeeded.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is only logged; the activity stays open and no result is
                        // set.
                        Log.i("TAG", "===onException:" + exception);
                    }
                });
    }



}
