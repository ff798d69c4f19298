/*
 * Runs the forgot-password screen on top of the shared ForgetPwdActivity, supplying its colours
 * and clear icon and handling its next step. With no code entered, nextAction looks up an auth
 * token and asks the server to send a verification code to the account. With a six-digit code, it
 * checks the code and opens ResetActivity2. Server replies reach anonymous listeners through
 * ResultListener. onActivityResult closes this screen after a reset or after the not-registered
 * dialog, which may open login first.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvavio.car8891.loginlib.ForgetPwdActivity;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity2 extends ForgetPwdActivity {

    /**
     * Handles account storage and token lookup; it is created in onCreate, so nextAction relies on
     * onCreate having run.
     */
    private UserLoginUtil userLoginUtil;
    /**
     * Sends the verification-code and code-check requests, each with the auth token obtained
     * first.
     */
    private LoginModel model;
    private AnalyticsUtil analyticsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new LoginModel();

        userLoginUtil = new UserLoginUtil(this);
        analyticsUtil = new AnalyticsUtil(this,
                ((CarApplication) getApplication()).getDefaultTracker());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getAccountColor() {
        // The same fully opaque orange is used for the account field and the code field.
        return Color.parseColor("#FFFF6600");
    }

    @Override
    protected int getCodeColor() {
        return Color.parseColor("#FFFF6600");
    }

    @Override
    protected int getCleanRes() {
        return 2131231145;
    }

    @Override
    public void nextAction(final Bundle bundle) {
        // A missing or empty code in the bundle means the user is still at the send-code step.
        if (TextUtils.isEmpty(bundle.getString("code"))) {
            // No code entered yet: request a verification code
            IOnResultListener listener = new IOnResultListener<String>() {
                @Override
                public void onResultStart() {
                }

                @Override
                public void onResultSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString reads the status as text, so a numeric status in the JSON
                        // still matches these string literals; 15003 opens a confirmation dialog
                        // under request code 2, whose answer is handled in onActivityResult.
                        if ("15003".equals(jsonObject.optString("status"))) {
                            Intent intent = new Intent(ForgetActivity2.this, DialogActivity.class);
                            intent.putExtra("KEY_TIP", "當前行動電話未註冊，是否註冊帳號？");
                            intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#000000>取消<font/>");
                            intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#3264FF>確定<font/>");
                            startActivityForResult(intent, 2);
                        } else if ("12000".equals(jsonObject.optString("status"))) {
                            // On 12000 the reply's data holds a token, which is stored with a new
                            // account of the app's account type; a missing token becomes an empty
                            // string and no password is passed.
                            String token = jsonObject.getJSONObject("data").optString("token", "");
                            Account account = new Account(bundle.getString("account"),
                                    "com.lanvavio.car8891.car");
                            userLoginUtil.addAccount(account, null, token);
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
            // Final so the token callback below can pass it to the model once the lookup finishes.
            final ResultListener resultListener = new ResultListener(this, listener);
            // The send-code request goes out only after the token lookup completes, so the token
            // travels with it; a null result bundle sends an empty token instead.
            userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        String authToken = "";
                        // getResult throws if the lookup failed or was cancelled; those cases are
                        // only logged and no request is sent.
                        if (future.getResult() != null) {
                            authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        }
                        // The account comes from the bundle filled in by the base screen, and the
                        // same value names the account created on status 12000.
                        model.sendCode("https://api.cars.example/api/v2/u/verificationCode", bundle.getString("account"), 2,
                                authToken, resultListener);
                    } catch (AuthenticatorException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            final String code = bundle.getString("code");
            // Any code whose length is not exactly six is ignored silently, with no request and no
            // message.
            if (null != code && code.length() == 6) {
                IOnResultListener listener = new IOnResultListener<String>() {
                    @Override
                    public void onResultStart() {
                    }

                    @Override
                    public void onResultSuccess(String result) {
                        // The whole input bundle, account and code included, is forwarded, and
                        // request code 1 routes the reset screen's result back to
                        // onActivityResult.
                        Intent intent = new Intent(ForgetActivity2.this, ResetActivity2.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onResultError(ErrorEntity errorEntity) {

                    }

                    @Override
                    public void onResultFailure() {

                    }
                };
                final ResultListener resultListener = new ResultListener(this, listener);
                // Same token lookup as the send-code branch, after which the code is checked for
                // the account; lookup failures are only logged.
                userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String authToken = "";
                            if (future.getResult() != null) {
                                authToken = future.getResult()
                                        .getString(AccountManager.KEY_AUTHTOKEN);
                            }
                            model.forget1("https://api.cars.example/api/v2/u/forgetPasswordVerifyCode",
                                    bundle.getString("account"), code, authToken,
                                    resultListener);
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reset passes RESULT_OK up and closes this screen; any other result from the
        // reset screen leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 2) {
            // A dialog result of 1 starts the login screen through its URI before finishing; any
            // other result just finishes, and both report RESULT_OK.
            if (resultCode == 1) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/login"));
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
