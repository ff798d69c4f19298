/*
 * Keeps an instant-messaging account and password in the app's shared preferences and uses them to
 * log in to the NIM SDK. login and getLoginInfo act only after addAccount has stored both values.
 * logout clears the pair and signs out of the SDK. isLogin asks the SDK's current status rather
 * than checking the stored values.
 */
package com.lanvavio.car8891.optimization.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class IMLoginUtil {

    /**
     * Obtained by casting the application context to CarApplication, so the constructor throws
     * with any other application class.
     */
    private SharedPreferences mSharedPrf;

    public IMLoginUtil(Context context) {
        mSharedPrf = ((CarApplication) context.getApplicationContext()).getAppComponent()
                .getSharedPrf();
    }

    public void addAccount(String account, String password) {
        // Only a complete pair is written; an empty account or password leaves any earlier values
        // untouched.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            mSharedPrf.edit()
                    .putString("KEY_IM_ACCOUNT", account)
                    .putString("KEY_IM_PASSWORD", password)
                    .apply();
        }
    }

    public void login(RequestCallback callback) {
        String account = mSharedPrf.getString("KEY_IM_ACCOUNT", null);
        String password = mSharedPrf.getString("KEY_IM_PASSWORD", null);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            LoginInfo loginInfo = new LoginInfo(account, password);
            // Without a callback the login is fired and its outcome is not observed.
            if (callback == null) {
                NIMClient.getService(AuthService.class).login(loginInfo);
            } else {
                NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
            }
        }
    }

    public void logout() {
        mSharedPrf.edit()
                .remove("KEY_IM_ACCOUNT")
                .remove("KEY_IM_PASSWORD")
                .apply();
        // Preferences are cleared before the SDK logout, so a later login call finds nothing to
        // use until addAccount runs again.
        NIMClient.getService(AuthService.class).logout();
    }

    public LoginInfo getLoginInfo() {
        String account = mSharedPrf.getString("KEY_IM_ACCOUNT", null);
        String password = mSharedPrf.getString("KEY_IM_PASSWORD", null);
        // Null unless both values are stored and non-empty, matching the check that login
        // performs.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            return new LoginInfo(account, password);
        }

        return null;
    }

    public boolean isLogin() {
        boolean isLogin;
        // Only the LOGINED status counts as logged in; every other SDK status reports false.
        switch (NIMClient.getStatus()) {
            case LOGINED:
                isLogin = true;
                break;
            default:
                isLogin = false;
                break;
        }
        return isLogin;
    }
}
