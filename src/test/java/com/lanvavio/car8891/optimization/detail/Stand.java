package com.lanvavio.car8891.optimization.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.ApiServer;

/** Test helper of the detail part: the stand-in server on loopback, waiting, a campaign turned on, and a logged-in account. */
public final class Stand {
    public static ApiServer start() throws Exception {
        return start(Paths.get("stubs/api-server/data.json"));
    }

    public static ApiServer start(java.nio.file.Path data) throws Exception {
        thisTest();
        router();
        return serve(data);
    }

    /** The stand-in alone (no router start), the app pointed at it through car.api.base. */
    public static ApiServer serve() throws Exception {
        return serve(Paths.get("stubs/api-server/data.json"));
    }

    public static ApiServer serve(java.nio.file.Path data) throws Exception {
        clientsHere();
        ApiServer server = ApiServer.start(0, data);
        System.setProperty("car.api.base", "http://127.0.0.1:" + server.port());
        return server;
    }

    public static void stop(ApiServer server) {
        System.clearProperty("car.api.base");
        server.stop();
    }

    /** Base of the test classes whose tests share one stand-in: started before them, stopped after them. */
    public abstract static class PerClass {
        protected static ApiServer server;

        @BeforeClass
        public static void startServer() throws Exception {
            server = serve();
        }

        /** Each test is a start of the app of its own (see thisTest). */
        @Before
        public void startOfThisTest() {
            thisTest();
        }

        /** A test may point the app at a stand-in of its own (other data): the next is pointed back at the class's. */
        @After
        public void backToTheClassStandIn() {
            System.setProperty("car.api.base", "http://127.0.0.1:" + server.port());
        }

        @AfterClass
        public static void stopServer() {
            stop(server);
        }
    }

    /** A copy of the stand-in's data with one change. */
    public static java.nio.file.Path data(Consumer<JsonObject> change) throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(Paths.get("stubs/api-server/data.json"))).getAsJsonObject();
        change.accept(root);
        return Files.writeString(Files.createTempFile("data", ".json"), root.toString());
    }

    /** Has the server answer route with answer from now on, in place of its own handler. */
    @SuppressWarnings("unchecked")
    public static void answer(stub.ApiServer server, String route, stub.ApiServer.H answer) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = stub.ApiServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((java.util.Map<String, stub.ApiServer.H>) routes.get(server)).put(route, answer);
    }

    /** A test's steps. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while campaign key is on: a copy of the stand-in's data with its isActive 1 is served and
     *  PandoraBox reads it until on holds; then the stand-in served before comes back and PandoraBox reads it off. */
    public static void campaign(String key, BooleanSupplier on, Steps steps) throws Exception {
        String before = System.getProperty("car.api.base");
        java.nio.file.Path data = Files.createTempFile(key, ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/api-server/data.json")).replace("\"" + key + "\": {\"isActive\": 0", "\"" + key + "\": {\"isActive\": 1"));
        ApiServer own = serve(data);
        try {
            PandoraBox.getInstance().tryOpen(Collections.singletonList(key));
            assertTrue(until(on));
            steps.run();
        } finally {
            own.stop();
            System.setProperty("car.api.base", before);
            PandoraBox.getInstance().tryOpen(Collections.singletonList(key));
            until(() -> !on.getAsBoolean());
        }
    }

    /** Loads ARouter's own route tables by name (no dex to scan here) and starts it, where the app has not. */
    public static void router() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        ARouter.init(RuntimeEnvironment.getApplication());
        routerHere();
    }

    /** ARouter keeps the first test's Application and main-looper Handler in statics; point them at this test's. */
    public static void routerHere() throws Exception {
        Class<?> r = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        for (Object[] f : new Object[][]{{"mContext", RuntimeEnvironment.getApplication()}, {"mHandler", new Handler(Looper.getMainLooper())}}) {
            Field field = r.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(null, f[1]);
        }
    }

    /** NewCarRestClient keeps the client it built first, whose TokenInterceptor reads the accounts of the Application of
     *  the test that built it (CarApplication.application then); a later test's log-in is not there, so its requests went
     *  without the member's token. Dropped, the next request builds one on this test's Application. */
    public static void clientsHere() {
        NewCarRestClient.sInstance = null;
    }

    /** Each test is a new start of the app (an Application and a screen of its own), but the classes, loaded once a run, keep
     *  what an earlier test left in their statics: those the app reads as set at its start are made this test's. */
    public static void thisTest() {
        clientsHere();
        screenHere();
        handOverHere();
    }

    /** BuyCarPresenter.TempStoreCondition.sTemp hands choices (the home's price range or brand, a /go/main link's filters) to the
     *  買車 tab, which takes them when it next opens; a test that staged some without opening the tab left them to a later test's
     *  買車 list (3 cars of a price range, not the first page's 10). A new start has none staged. */
    public static void handOverHere() {
        BuyCarPresenter.TempStoreCondition.sTemp.clear();
    }

    /** The stand-in UIKit ScreenUtil sets its screenWidth once, when the class is first loaded (UIKit's once a process): in a run
     *  that is the first test's screen, which a later test at another size (NewHomeFragment's feed columns, the buy lists' pictures)
     *  would lay out with. Set to this test's screen. */
    public static void screenHere() {
        ScreenUtil.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** FileProvider keeps the roots of the first test that used it (that test's temporary directories) in a static cache; read this test's.
     *  The external root is made the storage FilePath names: FilePath.PATH (and PHOTOPATH under it, where the identity forms put the
     *  camera's photo) is a static final made once, on the external storage of the run's first test that loaded FilePath, so this
     *  test's external storage is that directory and the app's photo path lies under FileProvider's external root again. */
    public static void fileProviderHere() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(FilePath.PATH).getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A link the app starts, as the system delivers it: to the activity that takes it (SchemeFilterActivity, which
     *  hands it to the router); returns the screen's intent the router starts. */
    @SuppressWarnings("unchecked")
    public static Intent route(Intent link) throws Exception {
        String taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Robolectric.buildActivity((Class<Activity>) Class.forName(taker), link).setup();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until done, for up to about 20 s of wall time (answers and Lottie's loading come in meanwhile). */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs a page's bridge call on a thread of its own, as the WebView does; what it threw, or null. */
    public static Throwable onBridgeThread(java.util.concurrent.Callable<?> call) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread javaBridge = new Thread(() -> {
            try {
                call.call();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        javaBridge.start();
        javaBridge.join();
        return thrown[0];
    }

    /** Lets answers already on their way arrive and run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Row i of a RecyclerView, scrolled into view and laid out. */
    public static View row(RecyclerView list, int i) throws InterruptedException {
        list.scrollToPosition(i);
        settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the car's detail page and waits until its blocks are listed. */
    public static DetailActivity detail(String id) throws InterruptedException {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", id)).setup().get();
        RecyclerView rows = detail.findViewById(R.id.views_list);
        assertTrue(until(() -> rows.getAdapter().getItemCount() > 0));
        return detail;
    }

    /** Sets the wheels of the picker dialog under tag and confirms it. */
    public static void pick(FragmentActivity activity, String tag, int... values) throws Exception {
        settle();
        MultiplePickerDialog picker = (MultiplePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (int i = 0; i < values.length; i++) picker.getNumberPicker(i).setValue(values[i]);
        picker.getDialog().findViewById(R.id.OK).performClick();
    }

    /** Logs demo in at the stand-in and keeps its token in the app's account, as the log-in screens do. */
    public static String login(ApiServer server) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/v1/u/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("account=demo&password=demo1234".getBytes(StandardCharsets.UTF_8));
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String token = body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        am.addAccountExplicitly(account, "demo1234", null);
        am.setAuthToken(account, "com.lanvavio.car8891.car", token);
        return token;
    }

    /** The client behind one of the app's Retrofit services has no call queued or running. */
    public static boolean idle(Object api) {
        try {
            Object handler = java.lang.reflect.Proxy.getInvocationHandler(api);
            java.lang.reflect.Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
            return calls.queuedCallsCount() + calls.runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
