/*
 * Signs the demo seller in at the API base read from the car.api.base property, then stores the
 * returned token in Robolectric's AccountManager. The authenticator type is registered on the
 * shadow first so the account can be added explicitly, and the token is saved under that same
 * type.
 */
package com.lanvavio.car8891.optimization.sellcar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A signed-in seller at the API stand-in. */
public final class SellStand {
    /** Logs the demo seller in at the stand-in and keeps the token in the app's account. */
    public static String signIn() throws Exception {
        Request request = new Request.Builder().url(System.getProperty("car.api.base") + "/api/v1/u/login")
                .post(new FormBody.Builder().add("account", "demo").add("password", "demo1234").build()).build();
        // The login answer is JSON; its token field is kept and returned.
        String token = new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getString("token");
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(am).addAuthenticator("com.lanvavio.car8891.car");
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        am.addAccountExplicitly(account, "demo1234", null);
        am.setAuthToken(account, "com.lanvavio.car8891.car", token);
        return token;
    }
}
