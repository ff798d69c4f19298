package com.lanvavio.car8891.optimization.member;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/** Test support: the start-up the application lacks (router, image loader, Facebook SDK, main-thread callbacks) and a member logged in as the app's log-in code stores it. */
public final class MemberStandIn {
    public static void prepare(Context context) throws Exception {
        Stand.router();
        // The image loader is a singleton, so it is initialised only when it has not been already,
        // because prepare runs again on every login.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static String login(Context context) throws Exception {
        prepare(context);
        Request request = new Request.Builder().url(System.getProperty("car.api.base") + "/api/v3/u/login")
                .post(new FormBody.Builder().add("account", "demo").add("password", "demo1234").build()).build();
        String token;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // getString throws if the body has no token, which fails the test before any account
            // is stored.
            token = new JSONObject(response.body().string()).getString("token");
        }
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        new UserLoginUtil(context).addAccount(account, null, token);
        AccountManager.get(context).setAuthToken(account, "com.lanvavio.car8891.car", token);
        MySharedPrence.putString(context, MySharedPrence.MEMBER_USER, "token", token);
        return token;
    }

    /**
     * Fifty rounds of idling with 20 ms sleeps take about one second, so work finishing on other
     * threads can post its results, and a later round then runs them.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
