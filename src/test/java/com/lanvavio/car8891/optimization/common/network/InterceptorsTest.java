/*
 * Checks the app's OkHttp interceptors by placing them in front of a last interceptor that records
 * the outgoing request and answers a canned 200, so no network is used. Each test builds a fresh
 * client, calls send, then asserts on the recorded request in the shared field sent. The system
 * property car.api.base changes where ApiBase.INTERCEPTOR sends requests, and it is cleared after
 * every test. DebugInterceptor.debug is a static value, so the debug test resets it both before
 * and after it runs.
 */
package com.lanvavio.car8891.optimization.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.lanvavio.car8891.optimization.clause.PrivacyAndDebugJobTest;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    /**
     * Holds the last request the recording interceptor saw. Every send overwrites it, so each
     * assertion must follow the send it checks.
     */
    private Request sent;

    /** Runs the request through the interceptors and keeps what would have gone on the wire. */
    private void send(OkHttpClient.Builder builder, String url) throws Exception {
        // This interceptor is added after the caller's interceptors, so it sees the request as
        // they left it. It returns a response without calling chain.proceed, so the call ends
        // here.
        builder.addInterceptor(chain -> {
            sent = chain.request();
            // Response.Builder.build needs request, protocol, code and message set, or it throws.
            // The body is empty plain text.
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        });
        // Closing the response releases its body.
        builder.build().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    @After
    public void clearBase() {
        // Without this, a base set by one test would reroute the requests of every later test.
        System.clearProperty("car.api.base");
    }

    @Test
    public void commonHeadersAndQueryAreAddedWithoutOverridingTheRequestsOwn() throws Exception {
        // Each map holds one entry: one common header and one common query parameter.
        // ApiBase.INTERCEPTOR runs after them, and car.api.base is not yet set.
        OkHttpClient.Builder b = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor(
                Collections.singletonMap("User-Agent", "usedcar Android 1.0.0(Android15)"), Collections.singletonMap("api", "3.6.0")))
                .addInterceptor(ApiBase.INTERCEPTOR);
        send(b, "https://www.carmarket.example/api/v3/auto/configs?api=9");
        assertEquals("usedcar Android 1.0.0(Android15)", sent.header("User-Agent"));
        // The request's own api=9 is kept, and the common api=3.6.0 does not replace it.
        assertEquals("9", sent.url().queryParameter("api"));
        // With car.api.base unset, the host is left as it was.
        assertEquals("www.carmarket.example", sent.url().host());

        System.setProperty("car.api.base", "http://127.0.0.1:8891");
        send(new OkHttpClient.Builder().addInterceptor(ApiBase.INTERCEPTOR), "https://www.carmarket.example/api/v3/auto/configs?x=1");
        assertEquals("http://127.0.0.1:8891/api/v3/auto/configs?x=1", sent.url().toString());
    }

    @Test
    @Config(shadows = PrivacyAndDebugJobTest.SaxXml.class)
    public void debugSettingsMoveTheClientsHostsToTestAndAddTheHeaderButLeaveOtherHosts() throws Exception {
        // The settings file goes under the app's external Car8891Pic folder at debug/debug.xml,
        // where DebugInterceptor reads it.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Car8891Pic"), "debug/debug.xml");
        file.getParentFile().mkdirs();
        // open true turns debug mode on, host test names the label to insert, and each header
        // element becomes a request header with its key.
        Files.write(file.toPath(), "<debug><open>true</open><host>test</host><header key=\"X-Env\">t1</header><adValue>1</adValue></debug>".getBytes("UTF-8"));
        // Resetting the static makes the interceptor work from the file just written, not from a
        // value left by an earlier test.
        DebugInterceptor.debug = null;
        try {
            send(new OkHttpClient.Builder().addInterceptor(new DebugInterceptor()), "https://www.carsite.example/api/v3/a");
            assertEquals("www.test.carsite.example", sent.url().host());
            assertEquals("t1", sent.header("X-Env"));
            send(new OkHttpClient.Builder().addInterceptor(new DebugInterceptor()), "https://c.usedcars.example/api/b");
            // The same rule applies on a second domain: c.usedcars.example becomes
            // c.test.usedcars.example.
            assertEquals("c.test.usedcars.example", sent.url().host());
            assertEquals("t1", sent.header("X-Env"));
            // A host outside these domains gets neither the label nor the header.
            send(new OkHttpClient.Builder().addInterceptor(new DebugInterceptor()), "https://www.google-analytics.com/collect");
            assertEquals("www.google-analytics.com", sent.url().host());
            assertNull(sent.header("X-Env"));
        } finally {
            // Reset again so later tests do not inherit debug mode.
            DebugInterceptor.debug = null;
        }
    }

    @Test
    public void tokenOfTheSignedInAccountIsAddedOnlyWhenTheRequestHasNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No account exists yet, so no token parameter is added.
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a");
        assertNull(sent.url().queryParameter("token"));

        AccountManager manager = AccountManager.get(context);
        // The account type and the auth-token type are the same string. The interceptor must find
        // the token through that pair.
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        // An empty password is enough to register the account with Robolectric's AccountManager.
        manager.addAccountExplicitly(account, "", null);
        manager.setAuthToken(account, "com.lanvavio.car8891.car", "tok-1");
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a");
        assertEquals("tok-1", sent.url().queryParameter("token"));
        // A token already in the query wins over the account's token.
        send(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(context)), "https://h.example/a?token=own");
        assertEquals("own", sent.url().queryParameter("token"));
    }
}
