/*
 * Handles the second step of a password reset by adding screen styling to the base reset page and
 * then chaining several asynchronous calls. nextAction first reads the stored auth token and sends
 * the reset request. On success it saves the returned token as the device account and calls
 * oldLogin, which exchanges that token for member data and writes it to preferences. YXLogin then
 * either logs in to the IM SDK or finishes at once. The fields account and pwd are set in
 * nextAction and read later in the reset callback. The preference keys yx_accid and yx_token are
 * written by oldLogin and read back by YXLogin. The activity finishes with RESULT_OK on both IM
 * success and IM failure.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.help.DemoCache;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.loginlib.ResetPwdActivity;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.GaTimeStat;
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

public class ResetActivity2 extends ResetPwdActivity {
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    private LoginModel model;
    /**
     * Holds the account name from the latest submit so the asynchronous reset callback can rebuild
     * the Account; a second submit before the first reply overwrites it.
     */
    private String account;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only used for the forget2 reset request in nextAction.
        model = new LoginModel();

        userLoginUtil = new UserLoginUtil(this);

        imLoginUtil = new IMLoginUtil(this);
    }

    @Override
    protected int getBtnBackgroundRes() {
        return R.drawable.btn_car_top;
    }

    @Override
    protected int getTextColor() {
        return Color.parseColor("#FFFF6600");
    }

    @Override
    protected int getCleanRes() {
        return R.drawable.icon_send;
    }

    /**
     * The bundle must carry "account", "pwd" and "pwd1". If the token lookup throws, the reset
     * request is sent with an empty token.
     */
    @Override
    public void nextAction(Bundle bundle) {
        // Copied into fields because the success listener runs later, after this method has
        // returned.
        account = bundle.getString("account");
        pwd = bundle.getString("pwd");

        IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    // A reply without a "data" object throws here and is caught below, so no
                    // account is stored and oldLogin never runs; a missing token becomes "".
                    JSONObject object = new JSONObject(result).getJSONObject("data");
                    String token = object.optString("token", "");

                    // The local variable shadows the field, which is why the field is reached
                    // through ResetActivity2.this.account.
                    Account account = new Account(ResetActivity2.this.account, "com.lanvavio.car8891.car");
                    userLoginUtil.addAccount(account, pwd, token);
                    // oldLogin calls addAccount again for the same name, this time with a null
                    // password.
                    oldLogin(ResetActivity2.this.account, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure and error are ignored here, so the screen stays open with no message from
            // this listener.
            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        };

        // Wraps the plain listener with this activity before it is handed to the network model.
        ResultListener listener2 = new ResultListener(ResetActivity2.this, listener);

        // This overload passes no activity, so when no account exists the callback receives a
        // finished future whose result is null.
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String token = "";
                try {
                    // A null result (no stored account) leaves the token as ""; an exception is
                    // only printed and also leaves it "", matching the method comment.
                    if (future.getResult() != null) {
                        token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    } else {
                        token = "";
                    }
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
                // Reads account and passwords from the bundle again rather than from the fields;
                // pwd1 is only sent here and never stored.
                model.forget2("https://c.autoportal.example/api/v2/u/forgetPassword", bundle.getString("account"), bundle.getString("pwd"), bundle.getString("pwd1"), token, listener2);
            }
        });
    }

    /**
     * Exchanges the token for member data. A missing m_id throws JSONException, which skips every
     * later step, including the ReloadEvent.
     */
    private void oldLogin(final String accountName, final String token) {
        RestClient client = RestClient.getInstance();

        final IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result).getJSONObject("data");
                    // Unlike the other fields, m_id is read with getString, so it alone is
                    // required.
                    String m_id = object.getString("m_id");
                    String m_role = object.optString("m_role", "");
                    // When "min" is absent, both accid and yxToken fall back to "", which later
                    // triggers the cleanup below.
                    JSONObject min = object.optJSONObject("min");
                    String accid = min != null ? min.optString("accid", "") : "";
                    String yxToken = min != null ? min.optString("token", "") : "";

                    Account account = new Account(accountName, "com.lanvavio.car8891.car");
                    // Stores the account with a null password and the reset token; addAccount also
                    // records the name as nowAccount.
                    userLoginUtil.addAccount(account, null, token);

                    // m_id is written to two stores: MySharedPrence and the package-named
                    // preferences from UserLoginUtil.getSpf().
                    MySharedPrence.putString(ResetActivity2.this, "m_id", m_id);
                    MySharedPrence.putString(ResetActivity2.this, MySharedPrence.MEMBER_USER, "token", token);
                    SharedPreferences spf = userLoginUtil.getSpf();
                    spf.edit().putString("m_id", m_id).apply();
                    spf.edit().putString("m_role", m_role).apply();
                    // Clears the logout and token flags so the member is treated as logged in.
                    MySharedPrence.remove(ResetActivity2.this, MySharedPrence.MEMBER_USER, "logoutsign");
                    MySharedPrence.remove(ResetActivity2.this, MySharedPrence.MEMBER_USER, "tokenflag");

                    // IM credentials are saved only when both are non-empty; otherwise any older
                    // stored pair is removed further down.
                    if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(yxToken)) {
                        imLoginUtil.addAccount(accid, yxToken);
                        MySharedPrence.putString(ResetActivity2.this, "yx_token", yxToken);
                        MySharedPrence.putString(ResetActivity2.this, "yx_accid", accid);
                    }
                    // Tests the stored accid, which can come from an earlier session. Example: a
                    // reply without "min" while "x" is still stored sends the event with label
                    // "/x", logs out of IM, and then the block below removes both keys.
                    if (!MySharedPrence.getString(ResetActivity2.this, "yx_accid", "").equals("")) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN);
                        String date = df.format(new Date());
                        // The yyyyMMdd pattern yields eight digits with no dashes, so replace
                        // changes nothing and parseLong turns the date into a number like
                        // yyyymmdd.
                        GaTimeStat.gaEvent("即時通訊事件", "遊客轉會員", accid + "/" + MySharedPrence.getString(ResetActivity2.this, "yx_accid", ""), Long.parseLong(date.replace("-", "")));
                        MySharedPrence.remove(ResetActivity2.this, "car_im_flag_dialog");

                        // Ends any current IM session before YXLogin may start a new one.
                        NIMClient.getService(AuthService.class).logout();
                    }
                    if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(yxToken)) {
                        MySharedPrence.remove(ResetActivity2.this, "yx_accid");
                        MySharedPrence.remove(ResetActivity2.this, "yx_token");
                    }

                    try {
                        // Pauses whichever thread runs this callback for 500 ms before the
                        // analytics and IM login steps.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    GaTimeStat.gaEvent("登入頁登入", "登陸角色", m_role);
                    GaTimeStat.gaUserId("會員登錄", "會員id", m_id);

                    // Decides between IM login and finishing directly, using the yx_accid and
                    // yx_token values stored just above.
                    YXLogin(m_role, m_id);
                    //emit event
                    EventBus.getDefault().postSticky(new ReloadEvent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        };

        // Each HttpResponseHandler callback is forwarded one-to-one to the listener above.
        client.getApiService().oldLogin(token).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                listener.onResultStart();
            }

            @Override
            public void onFailure(String result, Throwable throwable) {
                listener.onResultFailure();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                listener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String result) {
                listener.onResultSuccess(result);
            }
        });
    }

    private void YXLogin(final String role, final String m_id) {
        final String accid = MySharedPrence.getString(ResetActivity2.this, "yx_accid", "");
        String token = MySharedPrence.getString(ResetActivity2.this, "yx_token", "");

        // Uses OR, so one non-empty value is enough to try IM login; in the flow from oldLogin the
        // two keys are always stored or removed together.
        if (!accid.equals("") || !token.equals("")) {
            // Clears the yx_login marker; the other branch sets it to -1 instead.
            MySharedPrence.remove(ResetActivity2.this, "yx_login");
            YXLogin(accid, token, m_id);
        } else {
            // accid is "" in this branch, so these role events carry an empty label.
            if (!TextUtils.isEmpty(role)) {
                if (role.equals("買家")) {
                    GaTimeStat.gaEvent("即時通訊事件", "買家登入", accid);
                } else {
                    GaTimeStat.gaEvent("即時通訊事件", "賣家登入", accid);
                }
            }

            NIMClient.toggleNotification(true);
            GaTimeStat.gaEvent("登入頁登入", "登入", "" + m_id);
            // -1 records that this login finished without an IM session.
            MySharedPrence.putInt(this, "yx_login", -1);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void YXLogin(final String accid, final String token, final String m_id) {
        // Start time for the timing event sent after a successful IM login.
        final long time = System.currentTimeMillis();
        LoginInfo loginInfo = new LoginInfo(accid, token);
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Seeds the IM counter with the SDK's current total unread count.
                NotificationCounterV3.getInstance().register("IM", NIMClient.getService(MsgService.class).getTotalUnreadCount());

                //註冊監聽
                YXinHelper.registerUnMessage(ResetActivity2.this);
                DemoCache.setAccount(accid);
                CarApplication.addStatusObserver();

                // Both branches set RESULT_OK and finish; the only difference is that
                // notifications are turned on when the extras bundle lacks is_back=true.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("bundle") != null && getIntent().getExtras().getBundle("bundle").getBoolean("is_back", false)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    NIMClient.toggleNotification(true);
                    setResult(RESULT_OK);
                    finish();
                }
                // Sent after finish() is called; finish only schedules the close, so these
                // analytics calls still run.
                GaTimeStat.gaEvent("登入頁登入", "登入", "" + m_id);
                GaTimeStat.gaTiming(ResetActivity2.this, System.currentTimeMillis() - time, "登錄頁", "雲信登陸成功");
            }

            @Override
            public void onFailed(int i) {
                // Codes 302 and 404 show the wrong-credentials message, and any other code is
                // shown as a number. Either way, the result is RESULT_OK.
                if (i == 302 || i == 404) {
                    Toast.makeText(ResetActivity2.this, "帳號或密碼錯誤", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ResetActivity2.this, "登入失敗: " + i, Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_OK);
                finish();
            }

            // An exception from the IM login neither sets a result nor finishes, so the activity
            // stays open.
            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
}
