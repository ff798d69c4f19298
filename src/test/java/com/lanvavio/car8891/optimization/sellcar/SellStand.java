package com.lanvavio.car8891.optimization.sellcar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.ApiServer;

/** The API stand-in on a loopback port, a signed-in seller, and waiting for the app's calls. */
public final class SellStand {
    public static ApiServer server;

    public static ApiServer start(Path data) throws Exception {
        // Retrofit hands its callbacks to the main thread only when it sees the Android VM
        System.setProperty("java.vm.name", "Dalvik");
        server = ApiServer.start(0, data == null ? Paths.get("stubs/api-server/data.json") : data);
        System.setProperty("car.api.base", "http://127.0.0.1:" + server.port());
        return server;
    }

    public static void stop() {
        server.stop();
        System.clearProperty("car.api.base");
    }

    /** Logs the demo seller in at the stand-in and keeps the token in the app's account. */
    public static String signIn() throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/v1/u/login")
                .post(new FormBody.Builder().add("account", "demo").add("password", "demo1234").build()).build();
        String token = new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getString("token");
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(am).addAuthenticator("com.lanvavio.car8891.car");
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        am.addAccountExplicitly(account, "demo1234", null);
        am.setAuthToken(account, "com.lanvavio.car8891.car", token);
        return token;
    }
}
