/*
 * Lets a signed-in member change the password by giving the old password and the new one twice.
 * The confirm button collects the three entries and the app token from CarApplication into
 * parallel key and value lists and hands them to confirmUpdate. confirmUpdate shows a loading
 * dialog and posts them to the update-password endpoint. A success reply has a null or absent
 * "error" and a "status" of "200". On success the screen shows a toast, deletes the stored
 * "checkpassword_token" preference, records the elapsed time and closes.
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
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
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
 * @Description:已登入會員以舊密碼修改密碼
 */
public class ResetPasswordMActivity extends BaseActivity implements View.OnClickListener {
    private TextView offTV, loginTV;
    private EditText newPassword1, newPassword2, oldPassword;
    private Button trueBtn;
    private Dialog dialog;
    private IMLoginUtil imLoginUtil;
    private UserLoginUtil userLoginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassm);
        GaTimeStat.gaScreenName(GaTimeStat.GA_RESETPASSWORDM_ACTIVITY);
        init();
        initData();
        // init must come before addListener, which sets listeners on the views that init found.
        addListener();
        userLoginUtil = new UserLoginUtil(this);
        imLoginUtil = new IMLoginUtil(this);
    }

    private void addListener() {
        offTV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        trueBtn.setOnClickListener(this);
    }


    private void init() {
        offTV = (TextView) findViewById(R.id.offM);
        loginTV = (TextView) findViewById(R.id.loginM);

        newPassword1 = (EditText) findViewById(R.id.newPassword1M);
        newPassword2 = (EditText) findViewById(R.id.newPassword2M);
        oldPassword = (EditText) findViewById(R.id.oldPassword);

        trueBtn = (Button) findViewById(R.id.trueBtnM);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trueBtnM:
                String passwordStr1 = newPassword1.getText().toString();
                String passwordStr2 = newPassword2.getText().toString();
                String oldPassword1 = oldPassword.getText().toString();
                // Keys and values are paired by position: password, repassword, oldpwd, token.
                // Both lists must change together.
                List<String> keys = new ArrayList<String>();
                keys.add("password");
                keys.add("repassword");
                keys.add("oldpwd");
                keys.add("token");
                List<String> values = new ArrayList<String>();
                values.add(passwordStr1);
                values.add(passwordStr2);
                values.add(oldPassword1);
                // Uses the app-wide token, whereas the phone-verification flow sends a token kept
                // in preferences.
                values.add(CarApplication.appToken());
                confirmUpdate(keys, values);
                break;
            case R.id.offM:
                finish();
                break;
            case R.id.loginM:
                Intent intent = new Intent();
                // Opens login through the data URI, so the system resolves which activity handles
                // it.
                intent.setData(Uri.parse("tc://8891/user/login"));
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Sends the lists unchanged, so the caller must keep them the same length and order. The
     * dialog is shown before the asynchronous request and closed in onFinished.
     */
    private void confirmUpdate(List<String> keys, List<String> values) {
        ShowLoading load = new ShowLoading(this);// 实例化Dialog
        dialog = load.loading();
        dialog.show();
        String url = Constant.MEMBERCENTRE_U_UPDATEPASSWORD_URL;
        /************ GA **************/
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, keys, values, new HttpCallback(this) {
            @Override
            public void onSuccess(String obj) {
                // Writes the raw reply to standard output, which Android routes to logcat, before
                // it is parsed.
                System.out.println("result:" + obj);
                super.onSuccess(obj);
                try {
                    JSONObject obj1 = new JSONObject(obj);
                    if (obj1.isNull("error")) {
                        // This endpoint's success status is compared with "200", whereas the
                        // phone-reset screen expects "OK". Any other status leaves this screen
                        // open with no message from this method.
                        if (obj1.getString("status").equals("200")) {
                            Toast.makeText(ResetPasswordMActivity.this, "密碼修改成功!", Toast.LENGTH_SHORT).show();
                            // Removes the preference that the phone-verification screens use, so a
                            // token left from an unfinished phone reset is dropped here too.
                            MySharedPrence.remove(ResetPasswordMActivity.this, MySharedPrence.MEMBER_USER, "checkpassword_token");
                            /************ GA **************/
                            GaTimeStat.gaTiming(ResetPasswordMActivity.this, (System.currentTimeMillis() - startTime), "重設密碼頁", "重設密碼成功");
                            // Runs after the timing call. For example, a reply 1200 ms after
                            // startTime logs 1200 under the reset-password labels.
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Reached when the reply is not JSON, or when "error" is null but "status" is
                    // missing.
                    ToastUtils.showToast(ResetPasswordMActivity.this, TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP-level failures go to the base activity's netWork handler; other throwables
                // show their own message.
                if (ex instanceof HttpException) { // 网络错误
                    netWork();
                } else { // 其他错误
                    ToastUtils.showToast(ResetPasswordMActivity.this, ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Cancels the dialog that confirmUpdate stored in the field.
                dialog.cancel();
            }

        });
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
