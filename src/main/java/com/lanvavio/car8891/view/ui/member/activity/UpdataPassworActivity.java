/*
 * First step of recovering a password by phone. Tapping send posts the typed phone number to the
 * verification endpoint. A reply without "error" supplies a token, kept in a field, and starts a
 * once-per-second countdown that keeps the send button disabled for about a minute. Tapping next
 * requires that token; it saves the token under "checkpassword_token" and posts phone, code and
 * token to the check endpoint. On an "OK" status it stores the phone under "updatePhone" and opens
 * ResetPasswordActivty, which reads both preferences. The timer, the countdown task and the
 * loading dialog are shared fields, and onDestroy closes the dialog and cancels the timer.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class UpdataPassworActivity extends BaseActivity implements View.OnClickListener {
    private TextView offTV, loginTV;
    private EditText uersET, verifyET;
    private Button sendVerifyBtn, nextBtn;
    /**
     * Token from the last successful send reply; until one arrives, the next button does nothing.
     */
    private String token;
    /**
     * Seconds left on the countdown. The send handler sets it to 60 before each schedule, so the
     * starting 120 is replaced before any tick reads it.
     */
    private int time = 120;// 计时器
    /**
     * One Timer serves the whole lifetime of this screen, and each countdown task is scheduled on
     * it. After onDestroy cancels it, no task can be scheduled on it again.
     */
    private Timer timer = new Timer();
    /**
     * Holds the most recently shown loading dialog. Both requests write this field, and each
     * callback cancels whatever the field holds when it runs.
     */
    private Dialog dialog;

    /**
     * The current countdown task. The task's own final tick cancels it, and so does a successful
     * code check.
     */
    TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_updatepass);
        init();
        // init must run before addListener, which attaches listeners to the views that init found.
        addListener();
    }

    private void addListener() {
        offTV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        sendVerifyBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    private void init() {
        offTV = (TextView) findViewById(R.id.updateOff);
        loginTV = (TextView) findViewById(R.id.tvLogin);

        uersET = (EditText) findViewById(R.id.usersEdit);
        verifyET = (EditText) findViewById(R.id.verifyEdit);

        sendVerifyBtn = (Button) findViewById(R.id.sendVerify);
        nextBtn = (Button) findViewById(R.id.nextBtn);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateOff://退出
                finish();
                break;
            case R.id.tvLogin://登陆
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/login"));
                startActivity(intent);
                break;
            case R.id.nextBtn://下一步
                // Taps are ignored silently until a send has returned a token, so the check
                // request never goes out without one.
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                final String phoneStr2 = uersET.getText().toString();
                final String verifyStr2 = verifyET.getText().toString();
                List<String> keys1 = new ArrayList<String>();
                keys1.add("phone");
                keys1.add("code");
                keys1.add("token");
                List<String> values1 = new ArrayList<String>();
                values1.add(phoneStr2);
                values1.add(verifyStr2);
                values1.add(token);
                // The token is written before the check request, so it is stored whether or not
                // the check passes. ResetPasswordActivty later reads it and removes it after a
                // successful reset.
                MySharedPrence.putString(UpdataPassworActivity.this, MySharedPrence.MEMBER_USER, "checkpassword_token", token);
                ShowLoading load = new ShowLoading(this);// 实例化Dialog
                dialog = load.loading();
                dialog.show();
                String url = Constant.MEMBERCENTRE_VERIFY_NEXTURL;
                /************ GA **************/
                final long startTime1 = System.currentTimeMillis();
                // The request is asynchronous; the outcome arrives in the callback methods below.
                MyHttps.sendHttp(url, keys1, values1, new HttpCallback(this) {
                    @Override
                    public void onSuccess(String obj) {
                        super.onSuccess(obj);

                        try {
                            JSONObject obj1 = new JSONObject(obj);

                            // A null or absent error with a status other than "OK" neither moves
                            // on nor shows a message here, but the timing call below still runs
                            // for it.
                            if (obj1.isNull("error")) {
                                if (obj1.getString("status").equals("OK")) {
                                    Intent intent = new Intent(UpdataPassworActivity.this, ResetPasswordActivty.class);
                                    // The phone is stored only after the check passes; the reset
                                    // screen reads it as the number whose password it changes.
                                    MySharedPrence.putString(UpdataPassworActivity.this, MySharedPrence.MEMBER_USER, "updatePhone", phoneStr2);
                                    startActivity(intent);

                                    // Ends the countdown early and restores the button, so a new
                                    // code can be requested when the user returns here. time is
                                    // not reset here; the next send sets it to 60.
                                    sendVerifyBtn.setEnabled(true);
                                    sendVerifyBtn.setText("獲取驗證碼");
                                    task.cancel();
                                }

                                /************ GA **************/
                                GaTimeStat.gaTiming(UpdataPassworActivity.this, (System.currentTimeMillis() - startTime1), "找回密碼頁", "驗證碼成功");
                            }
                            // The dialog is cancelled here and again in onFinished; cancelling a
                            // dialog that is already closed has no further visible effect.
                            dialog.cancel();
                        } catch (Exception e) {
                            // Reached when the reply is not JSON, or when "error" is null but
                            // "status" is missing.
                            ToastUtils.showToast(UpdataPassworActivity.this, TXContent.NOT_NETSERVICE);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // HTTP-level failures go to the base activity's netWork handler; other
                        // throwables show their own message.
                        if (ex instanceof HttpException) {
                            //httpexception 網路錯誤 或 404等錯誤
                            netWork();
                        } else {
                            ToastUtils.showToast(UpdataPassworActivity.this, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Cancels whichever loading dialog the shared field holds at this moment.
                        dialog.cancel();
                    }

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cex) {
                    }
                });
                break;
            case R.id.sendVerify: // 发送验证码
                // The phone is sent as typed, with no format check on this side.
                String phoneStr = uersET.getText().toString();
                List<String> keys = new ArrayList<>();
                keys.add("phone");
                List<String> values = new ArrayList<>();
                values.add(phoneStr);
                ShowLoading load2 = new ShowLoading(this);// 实例化Dialog
                dialog = load2.loading();
                dialog.show();
                String url2 = Constant.MEMBERCENTRE_VERIFY_URL;
                /************ GA **************/
                final long startTime = System.currentTimeMillis();
                // Asynchronous request; the token and the countdown are set up only in onSuccess.
                MyHttps.sendHttp(url2, keys, values, new HttpCallback(this) {
                    @Override
                    public void onSuccess(String obj) {
                        super.onSuccess(obj);
                        try {

                            JSONObject obj2 = new JSONObject(obj);
                            if (obj2.isNull("error")) {
                                // getString throws if "token" is missing. Control then goes to the
                                // catch with the button still enabled and no countdown started.
                                token = obj2.getString("token");
                                Toast.makeText(UpdataPassworActivity.this, "驗證碼發送成功!", Toast.LENGTH_SHORT).show();
                                dialog.cancel();

                                // Disabled before the task is created, so a second send cannot
                                // start while the countdown runs.
                                sendVerifyBtn.setEnabled(false);
                                // TimerTask runs on the Timer's background thread, so each tick
                                // moves onto the UI thread, where the button's text and state may
                                // be changed.
                                task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Worked example with time = 60 at schedule. The
                                                // tick at 0 s shows 60, and the ticks at 1 s to 59 s
                                                // show 59 down to 1. The tick at 60 s sees 0,
                                                // re-enables the button and cancels the task, so the
                                                // button stays disabled for about 60 seconds.
                                                if (time <= 0) {
                                                    sendVerifyBtn.setEnabled(true);
                                                    sendVerifyBtn.setText("獲取驗證碼");
                                                    // Cancelling the task stops later ticks. The Timer
                                                    // itself stays usable for the next send.
                                                    task.cancel();
                                                } else {
                                                    sendVerifyBtn.setText("剩餘:" + time + "秒");
                                                }
                                                time--;
                                            }
                                        });
                                    }
                                };
                                time = 60;
                                // A delay of 0 runs the first tick at once, and a period of 1000
                                // ms runs one tick per second after that.
                                timer.schedule(task, 0, 1000);

                                /************ GA **************/
                                GaTimeStat.gaTiming(UpdataPassworActivity.this, (System.currentTimeMillis() - startTime), "找回密碼頁", "獲取驗證碼成功");
                            }

                            // A second cancel that covers replies with a non-null "error", where
                            // the branch above is skipped.
                            dialog.cancel();
                        } catch (Exception e) {
                            ToastUtils.showToast(UpdataPassworActivity.this, TXContent.NOT_NETSERVICE);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (ex instanceof HttpException) {
                            //httpexception 網路錯誤 或 404等錯誤
                            netWork();
                        } else {
                            ToastUtils.showToast(UpdataPassworActivity.this, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Cancels whichever loading dialog the shared field holds at this moment.
                        dialog.cancel();
                    }

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cex) {
                    }
                });
                break;
            default:
                break;
        }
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
        // Closes a dialog still on screen. timer.cancel then stops further countdown ticks, so
        // none touch the button after the screen is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        timer.cancel();
    }
}
