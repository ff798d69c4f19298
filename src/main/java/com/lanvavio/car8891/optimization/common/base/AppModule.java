/*
 * Builds each application-wide object from the Application passed in. The generated factories call
 * these methods, and the component decides which results are cached.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.google.android.gms.analytics.Tracker;

public class AppModule {

    /**
     * Held as a plain Context, but it must be a CarApplication, because provideGATracker casts it.
     */
    private Context mApplication;

    public AppModule(Application app) {
        mApplication = app;
    }

    Context provideApplication() {
        return mApplication;
    }

    AndroidSystemUtil provideAndroidSystemUtil() {
        return new AndroidSystemUtil(mApplication);
    }

    /**
     * Ignores all three arguments and returns whatever RestClient.getInstance() gives. The factory
     * still resolves each argument before calling this.
     */
    RestClient provideRestClient(Context context, AndroidSystemUtil util, Tracker gaTracker) {
        return RestClient.getInstance();
    }

    SharedPreferences provideSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    LocationTracker2 provideLocationTracker(Context context) {
        return new LocationTracker2(context);
    }

    /**
     * Asks the application for its default tracker on every call. A non-CarApplication throws
     * ClassCastException here.
     */
    Tracker provideGATracker() {
        return ((CarApplication) mApplication).getDefaultTracker();
    }
}
