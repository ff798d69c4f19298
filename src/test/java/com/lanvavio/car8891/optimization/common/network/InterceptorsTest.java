package com.lanvavio.car8891.optimization.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private Request sent;

    /** Runs the request through the interceptors and keeps what would have gone on the wire. */
    private void send(OkHttpClient.Builder builder, String url) throws Exception {
        builder.addInterceptor(chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        });
        builder.build().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    @After
    public void clearBase() {
        System.clearProperty("car.api.base");
    }

    @Test
    public void commonHeadersAndQueryAreAddedWithoutOverridingTheRequestsOwn() throws Exception {
        OkHttpClient.Builder b = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor(
                Collections.singletonMap("User-Agent", "usedcar Android 1.0.0(Android15)"), Collections.singletonMap("api", "3.6.0")))
                .addInterceptor(ApiBase.INTERCEPTOR);
        send(b, "https://www.carmarket.example/api/v3/auto/configs?api=9");
        assertEquals("usedcar Android 1.0.0(Android15)", sent.header("User-Agent"));
        assertEquals("9", sent.url().queryParameter("api"));
        assertEquals("www.carmarket.example", sent.url().host());

        System.setProperty("car.api.base", "http://127.0.0.1:8891");
        send(new OkHttpClient.Builder().addInterceptor(ApiBase.INTERCEPTOR), "https://www.carmarket.example/api/v3/auto/configs?x=1");
        assertEquals("http://127.0.0.1:8891/api/v3/auto/configs?x=1", sent.url().toString());
    }

    @Test
    public void tokenOfTheSignedInAccountIsAddedOnlyWhenTheRequestHasNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a");
        assertNull(sent.url().queryParameter("token"));

        AccountManager manager = AccountManager.get(context);
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        manager.addAccountExplicitly(account, "", null);
        manager.setAuthToken(account, "com.lanvavio.car8891.car", "tok-1");
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a");
        assertEquals("tok-1", sent.url().queryParameter("token"));
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a?token=own");
        assertEquals("own", sent.url().queryParameter("token"));
    }
}
