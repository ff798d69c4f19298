/*
 * Sets a new password for a phone number that an earlier verification step confirmed. The number
 * and a one-time token are read from the MEMBER_USER preferences under "updatePhone" and
 * "checkpassword_token". They are posted with both typed passwords to the new-password endpoint
 * while a loading dialog shows. The callback parses the JSON reply. On an "OK" status it opens the
 * login screen through a URI intent, deletes the stored token and closes itself, and onFinished
 * closes the dialog.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * @Description:手機驗證通過後設定新密碼
 */
public class ResetPasswordActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Header links: offTV closes this screen, and loginTV opens LoginActivty by class.
     */
    private TextView offTV, loginTV;
    /**
     * The two new-password entries are sent unchanged as "password" and "repassword" in the
     * request.
     */
    private EditText newPassword1, newPassword2;
    private Button trueBtn;
    /**
     * Held as a field so the callback's onFinished, which runs after onClick has returned, can
     * close it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass);
        GaTimeStat.gaScreenName(GaTimeStat.GA_RESET_PASSWORD_ACTIVITY);
        // init must run before addListener, because the listeners are set on the views that init
        // looks up; in the other order the fields would still be null.
        init();
        addListener();
    }

    private void addListener() {
        offTV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        trueBtn.setOnClickListener(this);
    }

    private void init() {
        offTV = (TextView) findViewById(R.id.off);
        loginTV = (TextView) findViewById(R.id.login);
        newPassword1 = (EditText) findViewById(R.id.newPassword1);
        newPassword2 = (EditText) findViewById(R.id.newPassword2);
        trueBtn = (Button) findViewById(R.id.trueBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trueBtn://確定btn
                // The verification screen writes this preference only after its code check returns
                // "OK".
                String phoneStr = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "updatePhone", "");
                String passwordStr1 = newPassword1.getText().toString();
                String passwordStr2 = newPassword2.getText().toString();
                // keys and values are parallel lists: the i-th key names the i-th value. Any key
                // added or reordered needs the same change in values; here the order is phone,
                // password, repassword, token.
                List<String> keys = new ArrayList<String>();
                keys.add("phone");
                keys.add("password");
                keys.add("repassword");
                keys.add("token");
                List<String> values = new ArrayList<String>();
                values.add(phoneStr);
                values.add(passwordStr1);
                values.add(passwordStr2);
                // The token that the verification screen saved before its code check. It ties this
                // request to that check and is removed after a successful reset.
                values.add(MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "checkpassword_token", ""));
                ShowLoading load = new ShowLoading(this);// 实例化Dialog
                dialog = load.loading();
                dialog.show();
                String url = Constant.MEMBERCENTRE_NEWPASSWORD_URL;
                /************ GA **************/
                final long startTime = System.currentTimeMillis();
                // The request is asynchronous: onClick returns at once, and the outcome arrives in
                // the callback methods below.
                MyHttps.sendHttp(url, keys, values, new HttpCallback(this) {
                    @Override
                    public void onSuccess(String obj) {
                        super.onSuccess(obj);
                        try {
                            // A reply that is not JSON throws here. A reply with a null "error"
                            // but no "status" throws at getString. Both end in the catch, which
                            // shows the no-network-service message.
                            JSONObject obj1 = new JSONObject(obj);
                            // Success needs both conditions: "error" is absent or null, and
                            // "status" is exactly "OK". Another status shows a failure message here;
                            // an "error" object is shown by HttpCallback.onSuccess. The dialog is
                            // still closed in onFinished.
                            if (obj1.isNull("error")) {
                                if (obj1.getString("status").equals("OK")) {
                                    Toast.makeText(ResetPasswordActivty.this, "密碼修改成功!", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // A data URI lets the system pick whichever activity declares
                                    // it. The "login" link below instead names LoginActivty
                                    // directly.
                                    intent.setData(Uri.parse("tc://8891/user/login"));
                                    startActivity(intent);
                                    // Removing the token after success means a later reset must go
                                    // through verification again to store a fresh one.
                                    MySharedPrence.remove(ResetPasswordActivty.this, MySharedPrence.MEMBER_USER, "checkpassword_token");
                                    // finish does not stop this method, so the timing call below
                                    // still runs. For example, a reply that arrives 850 ms after
                                    // startTime logs 850.
                                    finish();
                                    /************ GA **************/
                                    GaTimeStat.gaTiming(ResetPasswordActivty.this, (System.currentTimeMillis() - startTime), "修改密碼頁", "修改密碼成功");
                                } else {
                                    Toast.makeText(ResetPasswordActivty.this, "密碼修改失敗!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(ResetPasswordActivty.this, TXContent.NOT_NETSERVICE);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // HttpException goes to the base activity's netWork handler; any other
                        // throwable shows its own message as a toast.
                        if (ex instanceof HttpException) {
                            //httpexception 網路錯誤 或 404等錯誤
                            netWork();
                        } else {
                            ToastUtils.showToast(ResetPasswordActivty.this, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Cancels the dialog the field holds now, which is the one shown by the
                        // latest confirm click.
                        dialog.cancel();
                    }

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cex) {
                    }
                });
                break;

            case R.id.off:
                finish();
                break;

            case R.id.login:
                // Unlike the success path, this keeps the reset screen on the back stack under the
                // login screen.
                startActivity(new Intent(this, LoginActivty.class));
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
    }
}
