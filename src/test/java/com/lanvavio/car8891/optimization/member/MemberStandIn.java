package com.lanvavio.car8891.optimization.member;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/** Test support: the start-up the application lacks (router, image loader, Facebook SDK, main-thread callbacks) and a member logged in as the app's log-in code stores it. */
public final class MemberStandIn {
    public static void prepare(Context context) throws Exception {
        router((Application) context.getApplicationContext());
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
            token = new JSONObject(response.body().string()).getString("token");
        }
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        new UserLoginUtil(context).addAccount(account, null, token);
        AccountManager.get(context).setAuthToken(account, "com.lanvavio.car8891.car", token);
        MySharedPrence.putString(context, MySharedPrence.MEMBER_USER, "token", token);
        return token;
    }

    private static void router(Application app) throws Exception {
        try {
            ARouter.getInstance();
            return;
        } catch (RuntimeException notYet) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name);
            }
            ARouter.init(app);
        }
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
