// Stand-in for XG push's XGPushManager (no push service runs here). Registration answers as the library does, on the
// main thread: success hands the callback this install's device token (40 hex digits, made once and kept in the app's
// preferences) with flag 0; an account is bound to that token ("*" unbinds it). It fails, as the library does, when
// there is no network connection or the account is a single character other than "*"; the error codes are the
// stand-in's own (NO_NETWORK, BAD_ACCOUNT). Unregistering answers success and keeps the install's token.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class XGPushManager {
    private static final int NO_NETWORK = 10100;
    private static final int BAD_ACCOUNT = 10101;

    private static final String PREFS = "xg_push_stand_in";

    public static void registerPush(Context context) {
        registerPush(context, null, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online(app)) {
                if (callback != null) callback.onFail(null, NO_NETWORK, "network unavailable");
                return;
            }
            if (account != null && account.length() < 2 && !"*".equals(account)) {
                if (callback != null) callback.onFail(null, BAD_ACCOUNT, "account must be longer than one character");
                return;
            }
            String token = token(app);
            SharedPreferences.Editor e = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", true);
            if ("*".equals(account)) e.remove("account");
            else if (account != null) e.putString("account", account);
            e.apply();
            if (callback != null) callback.onSuccess(token, 0);
        });
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", false).remove("account").apply();
            if (callback != null) callback.onSuccess(null, 0);
        });
    }

    public static void setTag(Context context, String tagName) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("tag", tagName).apply();
    }

    private static boolean online(Context app) {
        NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static synchronized String token(Context app) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            byte[] b = new byte[20];
            new SecureRandom().nextBytes(b);
            StringBuilder hex = new StringBuilder();
            for (byte x : b) hex.append(String.format("%02x", x));
            token = hex.toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
