/*
 * Shows a login dialog in which a 10-character phone number, a 6-character SMS code and a ticked
 * terms checkbox unlock the submit button, with button "selected" state used as the enabled flag.
 * sendCode requests a code, keeps the returned token in a field and starts a visible 60-second
 * countdown. login posts phone, code, that token, the device id and the Firebase token, then hands
 * the token it gets back to oldLogin. oldLogin persists member id, role and IM credentials and
 * then signs in to the NetEase IM SDK. The listener gets affirm once that chain completes and
 * cancel when the close icon is tapped.
 */
package com.lanvavio.car8891.optimization.packet;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.help.DemoCache;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.loginlib.SpanClickable;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录弹窗
 */
public class LoginDialog extends AbsCustomDialog {

    private AppCompatImageView close;
    private EditText phoneET, codeET;
    private Button codeBtn, commitBtn;
    private LoginModel loginModel;
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    private AppCompatCheckBox checkBox;
    private TextView state;
    /**
     * Called without a null check from the close button and from both login-completion paths, so
     * the constructor must receive a non-null listener.
     */
    private OnLoginPacketListener loginPacketListener = null;
    private Timer timer;
    /**
     * Seconds left in the countdown; only the runnables posted to codeBtn change it, so reads and
     * writes happen on the UI thread.
     */
    private int time = 60;
    /**
     * Timer period in milliseconds, so each tick of the countdown is one second.
     */
    private int onceTime = 1000;
    private TimerTask mTimerTask;
    /**
     * Token from the latest successful code request; it stays empty until one succeeds, and each
     * new code overwrites it before it is sent along with the login request.
     */
    private String token = "";

    public LoginDialog(Context context, OnLoginPacketListener listener) {
        super(context);
        this.loginPacketListener = listener;
        loginModel = new LoginModel();
        userLoginUtil = new UserLoginUtil(context);
        imLoginUtil = new IMLoginUtil(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.popup_new_strong_login_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initView() {
        close = findViewById(R.id.iv_bried_close);
        phoneET = findViewById(R.id.et_phone);
        codeET = findViewById(R.id.et_code);
        codeBtn = findViewById(R.id.btn_getCode);
        commitBtn = findViewById(R.id.btn_sure);
        checkBox = findViewById(R.id.check_able);
        // The box starts checked only when "active_login_private" is 1, which the IM login success
        // callback writes, so after one full login the user does not have to tick it again.
        checkBox.setChecked(MySharedPrence.getInt(getContext(), "active_login_private", 0) == 1);
        state = findViewById(R.id.tv_state);
        state.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans built by getClickableSpan would be drawn
        // but would not receive taps.
        state.setMovementMethod(LinkMovementMethod.getInstance());

        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same three-part test is recomputed in the code watcher, the phone watcher
                // and the checkbox listener, because any one of them can change the outcome; e.g.
                // phone "0912345678" and code "123456" enable submit only while the box is ticked.
                commitBtn.setSelected(editable.length() == 6 && phoneET.getText().length() == 10
                        && checkBox.isChecked());
            }
        });

        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing may re-select codeBtn during a countdown, but sendCode also requires the
                // button text to be the idle label, so no second request goes out until the
                // countdown ends.
                codeBtn.setSelected(phoneET.getText().length() == 10);
                commitBtn.setSelected(codeET.getText().length() == 6 && phoneET.getText().length() == 10
                        && checkBox.isChecked());
            }
        });

    }

    @Override
    public void initListener() {
        close.setOnClickListener(view -> {
            // cancel is reported before dismiss, so the listener runs while the dialog is still
            // showing.
            loginPacketListener.cancel();
            dismiss();
        });

        commitBtn.setOnClickListener(view -> {
            login();
        });

        codeBtn.setOnClickListener(view -> {
            sendCode();
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                commitBtn.setSelected(codeET.length() == 6 && phoneET.getText().length() == 10
                        && checkBox.isChecked());
            }
        });
    }

    /**
     * 發送驗證碼
     */
    private void sendCode() {
        // The label equals "發送驗證碼" only before the first countdown and after one has finished,
        // because each tick replaces it with the remaining seconds.
        if (codeBtn.getText().equals("發送驗證碼") && codeBtn.isSelected()) {
            loginModel.sendCode("https://c.car-portal.example/api/v2/u/verificationCode",
                    phoneET.getText().toString(), 6, "", new IOnResultListener<String>() {
                        @Override
                        public void onResultStart() {

                        }

                        @Override
                        public void onResultSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // Status 12000 is treated as success; on any other status the
                                // message comes from data.content, while on success it comes from
                                // the top-level content field.
                                if (jsonObject.optInt("status") != 12000) {
                                    ToastUtils.showToast(getContext(), data.optString("content"));
                                } else {
                                    String content = jsonObject.optString("content");
                                    token = data.optString("token");
                                    ToastUtils.showToast(getContext(), content);
                                    // The countdown starts only after a successful response, so a
                                    // rejected request leaves the button ready for another try.
                                    startTime();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResultError(ErrorEntity error) {
                            ToastUtils.showToast(getContext(), error.getError().message);
                        }

                        @Override
                        public void onResultFailure() {

                        }
                    });
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Does nothing unless the watchers have enabled the button, which guarantees the 10- and
        // 6-character lengths and the ticked box.
        if (commitBtn.isSelected()) {
            loginModel.verifyPhone("https://c.car-portal.example/api/v2/u/codeLogin",
                    phoneET.getText().toString(), codeET.getText().toString(), token, 1, "pc",
                    "0", new AndroidSystemUtil(getContext()).getDeviceId(),
                    FirebaseInstanceId.getInstance().getToken(), new IOnResultListener<String>() {

                        @Override
                        public void onResultStart() {

                        }

                        @Override
                        public void onResultSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // In both branches getJSONObject throws when "data" is missing;
                                // the exception is only logged, so the user sees nothing and the
                                // dialog stays open.
                                if (jsonObject.optInt("status") == 12000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String token = data.optString("token");
                                    // The token returned here, not the SMS token field, is what
                                    // oldLogin exchanges for member data.
                                    oldLogin(token);
                                } else {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    ToastUtils.showToast(getContext(), data.optString("content"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResultError(ErrorEntity error) {
                            ToastUtils.showToast(getContext(), error.getError().message);
                        }

                        @Override
                        public void onResultFailure() {

                        }
                    });
        }
    }


    /**
     * m_id登录
     */
    private void oldLogin(final String token) {
        // Adapts the HTTP callbacks to IOnResultListener; only the success path acts, so network
        // errors and failures leave the dialog open without a message.
        final IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    // getString and getJSONObject throw if "data", "m_id", "m_role", "min" or its
                    // "accid" and "token" are missing, in which case nothing below is stored.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    String mId = data.getString("m_id");
                    String role = data.getString("m_role");
                    JSONObject im = data.getJSONObject("min");
                    String accid = im.getString("accid");
                    String yxToken = im.getString("token");
                    // The system account is named after the entered phone number.
                    Account account = new Account(phoneET.getText().toString(), "com.lanvavio.car8891.car");
                    userLoginUtil.addAccount(account, null, token);
                    MySharedPrence.putString(getContext(), "m_id", mId);
                    MySharedPrence.putString(getContext(), MySharedPrence.MEMBER_USER, "token", token);
                    SharedPreferences spf = userLoginUtil.getSpf();
                    // m_id and m_role go to the UserLoginUtil preferences as well as to
                    // MySharedPrence, so both stores hold the member id.
                    spf.edit().putString("m_id", mId).apply();
                    spf.edit().putString("m_role", role).apply();
                    MySharedPrence.remove(getContext(), MySharedPrence.MEMBER_USER, "logoutsign");
                    MySharedPrence.remove(getContext(), MySharedPrence.MEMBER_USER, "tokenflag");
                    // IM credentials are stored only when both accid and token are non-empty.
                    // Otherwise the values from a previous login are cleared below, after the IM
                    // logout.
                    if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(yxToken)) {
                        // Registers the IM account before the logout check below, so the logout
                        // that follows always fires when fresh credentials have just been stored.
                        imLoginUtil.addAccount(accid, yxToken);
                        MySharedPrence.putString(getContext(), "yx_token", yxToken);
                        MySharedPrence.putString(getContext(), "yx_accid", accid);
                    }
                    // 已有網易帳號時先登出再重新登入
                    if (!MySharedPrence.getString(getContext(), "yx_accid", "").equals("")) {
                        // Any stored accid, fresh or left over from an earlier session, triggers
                        // this flag removal and an IM logout before the new login.
                        MySharedPrence.remove(getContext(), "car_im_flag_dialog");
                        NIMClient.getService(AuthService.class).logout();
                    }
                    // Clearing happens after the logout so that YXLogin(role, mId) reads both keys
                    // as empty and takes the path that skips IM login.
                    if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(yxToken)) {
                        MySharedPrence.remove(getContext(), "yx_accid");
                        MySharedPrence.remove(getContext(), "yx_token");
                    }
                    try {
                        // Blocks the calling thread for 500 ms between the IM logout and the new
                        // login; an interruption is only logged and the login still proceeds.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Resolves to the two-argument overload, which reads the credentials back from
                    // preferences rather than using the local variables.
                    YXLogin(role, mId);
                    // Posted sticky right after the IM login is started, without waiting for its
                    // result, so subscribers that register later still receive it.
                    EventBus.getDefault().postSticky(new ReloadEvent());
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
        // Exchanges the login token for member data; every HttpResponseHandler callback is
        // forwarded one-to-one to the listener above.
        RestClient.getInstance().getApiService().oldLogin(token).enqueue(
                new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        listener.onResultError(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        listener.onResultSuccess(result);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        listener.onResultFailure();
                    }
                });
    }

    /**
     * 網易登錄
     */
    private void YXLogin(String role, String mId) {
        String accid = MySharedPrence.getString(getContext(), "yx_accid", "");
        String yxToken = MySharedPrence.getString(getContext(), "yx_token", "");
        // The non-IM path runs only when both keys are empty; if just one is empty the IM login is
        // still attempted with it.
        if (accid.equals("") && yxToken.equals("")) {
            NIMClient.toggleNotification(true);
            // yx_login is set to -1 when no IM login happens and removed in the other branch, so
            // other readers can tell which path ran.
            MySharedPrence.putInt(getContext(), "yx_login", -1);
            loginPacketListener.affirm();
            dismiss();
        } else {
            MySharedPrence.remove(getContext(), "yx_login");
            YXLogin(accid, yxToken, mId);
        }

    }

    /**
     * IM 登录
     */
    private void YXLogin(final String account, final String token, final String mId) {

        long time = System.currentTimeMillis();
        // 创建登录账户信息
        LoginInfo info = new LoginInfo(account, token);
        // On success it registers the unread IM count, sets up message and status observers,
        // enables notifications, reports affirm and closes the dialog, then records
        // "active_login_private" = 1 so the terms box starts checked next time.
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NotificationCounterV3.getInstance().register("IM",
                        NIMClient.getService(MsgService.class).getTotalUnreadCount());
                YXinHelper.registerUnMessage(getContext());
                DemoCache.setAccount(account);
                CarApplication.addStatusObserver();
                NIMClient.toggleNotification(true);
                loginPacketListener.affirm();
                dismiss();
                MySharedPrence.putInt(getContext(), "active_login_private", 1);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 get the "帳號或密碼錯誤" toast and any other code is shown in the
                // message; on failure or exception the dialog stays open, the listener is not
                // called, and the member data saved earlier remains stored.
                if (code == 302 || code == 404) {
                    Toast.makeText(getContext(), "帳號或密碼錯誤", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "登入失敗: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.i("TAG", "===onException:" + exception);
                Toast.makeText(getContext(), "登入失敗", Toast.LENGTH_SHORT).show();

            }
        };
        AbortableFuture<LoginInfo> abortableFuture =
                NIMClient.getService(AuthService.class).login(info);
        // The callback is attached to the future after login has been called, not passed into the
        // call.
        abortableFuture.setCallback(callback);
    }


    /**
     * 開始倒計時
     */
    private void startTime() {
        // Each call creates a new Timer; time is reset to 60 only when a previous countdown ran
        // down to 0.
        timer = new Timer();
        if (time <= 0) {
            time = 60;
        }
        // run executes on the Timer's background thread, so every view update and every change to
        // time is posted to codeBtn's UI thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (time <= 0) {
                    codeBtn.post(() -> {
                        codeBtn.setText("發送驗證碼");
                        codeBtn.setSelected(phoneET.getText().length() == 10);
                        // This cancel() resolves to the enclosing TimerTask's own method, not the
                        // dialog's, and stops further runs; with a 0 delay the ticks show 60s down
                        // to 1s, then the label is restored on the 61st tick.
                        cancel();
                        timer = null;
                    });
                } else {
                    codeBtn.post(() -> {
                        codeBtn.setSelected(false);
                        codeBtn.setText(time + "s");
                        time--;
                    });
                }
            }
        };

        timer.scheduleAtFixedRate(mTimerTask, 0, onceTime);
    }


    /**
     * 設置隱私權協定、會員中心政策點擊事件
     */
    private Spannable getClickableSpan() {
        // Each of the three listeners opens a help page in GoodsTopActivity.
        View.OnClickListener l1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处是点击执行的事件
                GoodsTopActivity.startActivity(getContext(),
                        "https://www.car-portal.example/mobile-helpSev.html");
            }
        };

        View.OnClickListener l2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处是点击执行的事件
                GoodsTopActivity.startActivity(getContext(),
                        "https://www.car-portal.example/mobile-helpLaimer.html");
            }
        };

        View.OnClickListener l3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处是点击执行的事件
                GoodsTopActivity.startActivity(getContext(),
                        "https://www.car-portal.example/mobile-helpPris.html");
            }
        };

        SpannableString spanableInfo =
                new SpannableString(getContext().getResources().getString(R.string.helper));
        // The character ranges [9,17), [17,23) and [23,30) must line up with the text of
        // R.string.helper; a string shorter than 30 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spanableInfo.setSpan(new SpanClickable(l1), 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new SpanClickable(l2), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new SpanClickable(l3), 23, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans reuse exactly the clickable ranges, so each coloured segment is the one
        // that responds to taps.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#8BE9FF")), 9, 17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#8BE9FF")), 17, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#8BE9FF")), 23, 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * cancel comes only from the close icon; affirm comes either when no IM credentials exist or
     * after the IM login succeeds.
     */
    public interface OnLoginPacketListener {
        void cancel();

        void affirm();
    }
}
