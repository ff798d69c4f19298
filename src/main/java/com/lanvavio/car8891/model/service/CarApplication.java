/*
 * Application subclass that starts the NIM client, image loading, analytics, networking, Firebase,
 * Facebook and routing at startup. After that it serves as a static hub: other code reaches the
 * instance and context through static fields, reads shared filter option lists, and calls static
 * helpers for the login token, NIM login state and logout. getChooseAll turns the stored filter
 * choices and the checked items in those lists into query fragments. A lifecycle counter backs
 * isForeground, and an online-status observer logs out and broadcasts when the session is kicked.
 */
package com.lanvavio.car8891.model.service;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.entity.CarLable;
import com.lanvavio.car8891.entity.Region;
import com.lanvavio.car8891.membercentre.entity.Equip;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.collect.MMD;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.AppModule;
import com.lanvavio.car8891.optimization.common.base.DaggerAppComponent;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 應用入口：初始化網絡請求，並保存各頁面共用的數據 */
public class CarApplication extends Application {
    /**
     * Passed to RestClient as the default api query value.
     */
    public static final String API_VERSION = "3.6.0";

    /**
     * Both are set in onCreate, and the static helpers below read mContext, so onCreate must have
     * run before they are called.
     */
    public static CarApplication application;
    public static Context mContext;

    public static ArrayList<PhotoAlbum> maps = new ArrayList<>();
    public static ArrayList<PhotoAlbum> photos = new ArrayList<>();
    public static ArrayList<BrandList> bs = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> ms = new ArrayList<>();
    public static ArrayList<Equip> equips = new ArrayList<>();
    public static ArrayList<TextItem> guarantees = new ArrayList<>();
    public static ArrayList<Integer> guaranteeInt = new ArrayList<>();
    public static ArrayList<String> regions = new ArrayList<>();
    public static ArrayList<Integer> regionInt = new ArrayList<>();
    public static ArrayList<String> years = new ArrayList<>();
    public static ArrayList<Integer> yearInt = new ArrayList<>();
    public static ArrayList<String> gass = new ArrayList<>();
    public static ArrayList<Integer> gasInt = new ArrayList<>();
    public static ArrayList<String> colors = new ArrayList<>();
    public static ArrayList<Integer> colorInt = new ArrayList<>();
    public static ArrayList<String> passengers = new ArrayList<>();
    public static ArrayList<Integer> passengerInt = new ArrayList<>();
    public static ArrayList<String> doors = new ArrayList<>();
    public static ArrayList<Integer> doorInt = new ArrayList<>();
    public static ArrayList<String> engines = new ArrayList<>();
    public static ArrayList<Integer> engineInt = new ArrayList<>();
    public static ArrayList<String> speeds = new ArrayList<>();
    public static ArrayList<Integer> speedInt = new ArrayList<>();
    public static ArrayList<String> drives = new ArrayList<>();
    public static ArrayList<Integer> driveInt = new ArrayList<>();

    /**
     * Filter lists read by getChooseAll, where each item whose isCheck is true becomes a query
     * entry. The shop_ copies below fill the same role when a shop id is given, so the general and
     * shop filter states are kept apart.
     */
    public static ArrayList<Region> screenRegions = new ArrayList<>();
    public static ArrayList<CarLable> screenModels = new ArrayList<>();
    public static ArrayList<CarLable> screenYears = new ArrayList<>();
    public static ArrayList<CarLable> screenDoors = new ArrayList<>();
    public static ArrayList<CarLable> screenPgerss = new ArrayList<>();
    public static ArrayList<CarLable> screenColors = new ArrayList<>();
    public static ArrayList<CarLable> screenSpeeds = new ArrayList<>();
    public static ArrayList<CarLable> screenEngines = new ArrayList<>();
    public static ArrayList<CarLable> screenDrives = new ArrayList<>();
    public static ArrayList<CarLable> screenSources = new ArrayList<>();
    public static ArrayList<Region> shop_screenRegions = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenModels = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenYears = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenDoors = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenPgerss = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenColors = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenSpeeds = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenEngines = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenDrives = new ArrayList<>();
    public static ArrayList<CarLable> shop_screenSources = new ArrayList<>();

    /**
     * Kept in a static final field so the same instance is passed on registration. On KICKOUT or
     * KICK_BY_OTHER_CLIENT it clears the NIM login and broadcasts CAR_DIALOG_SHOW with a true
     * extra under the same key.
     */
    private static final Observer<StatusCode> STATUS_OBSERVER = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                logOutApp();
                Intent intent = new Intent(Constant.CAR_DIALOG_SHOW);
                intent.putExtra(Constant.CAR_DIALOG_SHOW, true);
                mContext.sendBroadcast(intent);
            }
        }
    };

    private AppComponent mAppComponent;
    private Tracker mTracker;
    private BroadcastReceiver mLocaleReceiver;
    /**
     * Started minus stopped activities, changed only by ActivityCounter in lifecycle callbacks on
     * the main thread.
     */
    private int mStartedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        NIMClient.init(this, null, null);
        application = this;
        // Must be set before any static helper such as appToken or logOutApp runs.
        mContext = getApplicationContext();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MMD.init(this);
        // Registered before any activity starts, so the counter sees every start and stop.
        registerActivityLifecycleCallbacks(new ActivityCounter());

        AndroidSystemUtil util = new AndroidSystemUtil(this);
        Map<String, String> headers = new HashMap<>();
        // Example: version 5.2.0 on Android 13 gives "usedcar Android 5.2.0(Android13)", with no
        // space before the release number.
        headers.put("User-Agent", "usedcar Android " + util.getVersionName() + "(Android" + Build.VERSION.RELEASE + ")");
        headers.put("device_id", util.getDeviceId());
        Map<String, String> query = new HashMap<>();
        query.put("api", API_VERSION);
        // getDefaultTracker creates the Tracker here if needed, so RestClient and later callers
        // share one instance.
        RestClient.getInstance().initialize(this, headers, query, getDefaultTracker());
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        // Route classes are registered by exact name before ARouter.init. If register cannot be
        // found or invoked, registerRoutes throws IllegalStateException and onCreate stops there.
        registerRoutes("ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Root$$app", "ARouter$$Interceptors$$app");
        ARouter.init(this);
    }

    /** Loads the generated route tables by name, as ARouter's register plugin does (no dex scan here). */
    private static void registerRoutes(String... names) {
        try {
            // Found with getDeclaredMethod and made accessible so a non-public method can be
            // called. It is invoked as a static method with null as the target, and each name gets
            // the routes package as a prefix.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : names) register.invoke(null, "com.alibaba.android.arouter.routes." + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the Dagger component lazily, once; synchronized so concurrent first calls share one
     * instance.
     */
    public synchronized AppComponent getAppComponent() {
        if (mAppComponent == null) {
            mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        }
        return mAppComponent;
    }

    /**
     * Creates one Tracker lazily, synchronized for the same reason as getAppComponent.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean isForeground() {
        return mStartedActivities > 0;
    }

    /**
     * Returns early when asked to register while already registered, or to unregister while not
     * registered. The receiver resets the NIM strings on each locale change. On API 33 and up it
     * passes RECEIVER_NOT_EXPORTED, a flag available from that level.
     */
    public void registerLocaleReceiver(boolean register) {
        if (register == (mLocaleReceiver != null)) {
            return;
        }
        if (register) {
            mLocaleReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NIMClient.updateStrings(NimStrings.DEFAULT);
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mLocaleReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mLocaleReceiver, filter);
            }
        } else {
            unregisterReceiver(mLocaleReceiver);
            // Cleared so a later call with true registers again.
            mLocaleReceiver = null;
        }
    }

    /**
     * Reads token from the MEMBER_USER store and returns an empty string when none is saved.
     */
    public static String appToken() {
        return MySharedPrence.getString(mContext, MySharedPrence.MEMBER_USER, "token", "");
    }

    /**
     * True when a non-empty yx_token is stored; logOutApp removes it, which makes this false.
     */
    public static boolean YXStatus() {
        return !MySharedPrence.getString(mContext, "yx_token", "").equals("");
    }

    public static void addStatusObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(STATUS_OBSERVER, true);
    }

    /**
     * Logs out of the NIM service, then removes yx_token and yx_accid so YXStatus reports false.
     */
    public static void logOutApp() {
        NIMClient.getService(AuthService.class).logout();
        MySharedPrence.remove(mContext, "yx_token");
        MySharedPrence.remove(mContext, "yx_accid");
    }

    /**
     * Builds query fragments that each start with &, except the stored sort string, which is added
     * as saved. A null or "-1" shopId selects the general filter; any other value adds shop_id and
     * switches to the shop_ preference keys and lists. Numeric filters are added only when set:
     * bid and mid when positive, and price when it differs from the default 0 to 100 range.
     */
    public static List<String> getChooseAll(String shopId) {
        boolean shop = shopId != null && !shopId.equals("-1");
        String keyPrefix = shop ? "shop_" : "";
        List<String> all = new ArrayList<>();
        if (shop) {
            all.add("&shop_id=" + shopId);
        }
        int bid = MySharedPrences.getInt(mContext, keyPrefix + "bid_id", 0);
        if (bid > 0) {
            all.add("&bid=" + bid);
        }
        int mid = MySharedPrences.getInt(mContext, keyPrefix + "model_id", 0);
        if (mid > 0) {
            all.add("&mid=" + mid);
        }
        int left = MySharedPrences.getInt(mContext, keyPrefix + "priceLeft", 0);
        int right = MySharedPrences.getInt(mContext, keyPrefix + "priceRight", 100);
        // Example: left 20 and right 100 give &price=20_100, while left 0 and right 100 add
        // nothing.
        if (left > 0 || right < 100) {
            all.add("&price=" + left + "_" + right);
        }
        String minGas = MySharedPrences.getString(mContext, keyPrefix + "min_gas", "");
        String maxGas = MySharedPrences.getString(mContext, keyPrefix + "max_gas", "");
        // A bound counts only if it is made of digits and dots. Example: min "1.5" and an empty
        // max give &gas=1.5_, and two empty bounds add nothing.
        if (minGas.matches("[\\d.]+") || maxGas.matches("[\\d.]+")) {
            all.add("&gas=" + (minGas.matches("[\\d.]+") ? minGas : "") + "_" + (maxGas.matches("[\\d.]+") ? maxGas : ""));
        }
        String keys = MySharedPrences.getString(mContext, keyPrefix + "newcar_keys", "");
        if (!keys.equals("")) {
            // Uri.encode escapes the free-text keywords so spaces and symbols cannot break the
            // query.
            all.add("&keys=" + Uri.encode(keys));
        }
        // Regions are Region objects rather than CarLable, so they are handled here instead of
        // through addChecked.
        for (Region region : shop ? shop_screenRegions : screenRegions) {
            if (region.isCheck()) {
                all.add("&region[]=" + region.getValue());
            }
        }
        addChecked(all, "model", shop ? shop_screenModels : screenModels);
        addChecked(all, "year", shop ? shop_screenYears : screenYears);
        addChecked(all, "door", shop ? shop_screenDoors : screenDoors);
        addChecked(all, "seat", shop ? shop_screenPgerss : screenPgerss);
        addChecked(all, "color", shop ? shop_screenColors : screenColors);
        addChecked(all, "gear", shop ? shop_screenSpeeds : screenSpeeds);
        addChecked(all, "fuel", shop ? shop_screenEngines : screenEngines);
        addChecked(all, "drive", shop ? shop_screenDrives : screenDrives);
        addChecked(all, "source", shop ? shop_screenSources : screenSources);
        // Added as stored; no & prefix is added here.
        String sort = MySharedPrences.getString(mContext, keyPrefix + "sort_url", "");
        if (!sort.equals("")) {
            all.add(sort);
        }
        return all;
    }

    /**
     * Adds one key[]= entry per checked label. A type 1 label sends a range, so min 2 and max 5
     * under key year give &year[]=2_5; other types send getValue.
     */
    private static void addChecked(List<String> all, String key, List<CarLable> lables) {
        for (CarLable lable : lables) {
            if (lable.isCheck()) {
                all.add("&" + key + "[]=" + (lable.getType() == 1 ? lable.getMinValue() + "_" + lable.getMaxValue() : lable.getValue()));
            }
        }
    }

    /**
     * Inner class so it can update the enclosing counter; only start and stop matter, and the
     * other callbacks are empty.
     */
    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
