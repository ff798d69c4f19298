/*
 * Declares the application-wide objects that the dependency graph hands out: the context, a system
 * helper, the REST client, the default shared preferences, a location tracker and the analytics
 * tracker. DaggerAppComponent implements it.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.google.android.gms.analytics.Tracker;

public interface AppComponent {

    Context getContext();

    AndroidSystemUtil getAndroidSystemUtil();

    RestClient getRestClient();

    SharedPreferences getSharedPrf();

    LocationTracker2 getLocationTracker();

    Tracker getGATracker();
}
