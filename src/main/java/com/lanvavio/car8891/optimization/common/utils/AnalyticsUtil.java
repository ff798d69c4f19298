/*
 * Sends Google Analytics screen views and events through one shared Tracker, some with custom
 * dimensions attached. Each screen-based method first sets the tracker's screen name and then
 * sends a hit, so that name stays on the tracker for later hits. Only trackScreen(Class) checks
 * the mIsOpen switch; every other method sends whenever it is called. trackDimensions turns string
 * keys into dimension indices through the static table below.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

    /**
     * Gate read only by trackScreen(Class); the other tracking methods ignore it.
     */
    public boolean mIsOpen;

    private Context mApplication;
    private Tracker mTracker;

    public AnalyticsUtil(Context mApplication, Tracker mTracker, boolean mIsOpen) {
        this.mApplication = mApplication;
        this.mTracker = mTracker;
        this.mIsOpen = mIsOpen;
    }

    /**
     * Tracking starts switched on with this constructor.
     */
    public AnalyticsUtil(Context application, Tracker mTracker) {
        this(application, mTracker, true);
    }

    public void trackScreen(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send((new HitBuilders.ScreenViewBuilder()).build());
    }

    /**
     * The map must not be null; an empty map sends a plain screen view.
     */
    public void trackScreen(String screenName, Map<Integer, String> dimension) {
        mTracker.setScreenName(screenName);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (Map.Entry<Integer, String> entry:dimension.entrySet()) {
            builder.setCustomDimension(entry.getKey(), entry.getValue());
        }

        mTracker.send(builder.build());
    }

    /**
     * Builds the event, then copies each map entry onto it as a custom dimension before one send.
     */
    public void trackEvent(String category,
                           String action,
                           String label,
                           long value,
                           Map<Integer, String> dimension) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category).setAction(action).setLabel(label).setValue(value);
        for (Map.Entry<Integer, String> entry:dimension.entrySet()) {
            builder.setCustomDimension(entry.getKey(), entry.getValue());
        }

        mTracker.send(builder.build());
    }

    public void trackEvent(String category,
                           String action,
                           String label,
                           long value) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value).build());
    }

    /**
     * Tracks a screen whose name is the string resource named after the given class.
     */
    public void trackScreen(Class clazz) {
        if (mIsOpen) {
            // Looks up a string resource whose name is the fully qualified class name;
            // getIdentifier returns 0 when no such resource exists.
            int screenId = mApplication.getResources().getIdentifier(clazz.getName(), "string", mApplication.getPackageName());
            if (screenId != 0) {
                String screenName = mApplication.getString(screenId);
                trackScreen(screenName);
            } else {
                // A missing resource throws instead of sending, but only while tracking is on.
                throw new NullPointerException("screenName is null");
            }
        }
    }

    public void trackSource(String screenName, String campaignUrl) {
        mTracker.setScreenName(screenName);
        // setCampaignParamsFromUrl reads the campaign parameters from the query string of the
        // given URL and attaches them to this screen view.
        mTracker.send((new HitBuilders.ScreenViewBuilder()).setCampaignParamsFromUrl(campaignUrl).build());
    }

    public void trackDimension(String screenName, int index, String value) {
        mTracker.setScreenName(screenName);
        mTracker.send((new HitBuilders.ScreenViewBuilder()).setCustomDimension(index, value).build());
    }

    public static final String NS = null;
    // dimension key -> custom dimension index
    static final Map<String, Integer> map = new HashMap<>();
    static {
        map.put("dv_brand", 4);
        map.put("dv_kind", 5);
        map.put("dv_auto_type", 14);
        map.put("dv_price", 6);
        map.put("dv_gas", 17);
        map.put("dv_tab", 11);
        map.put("dv_chair", 18);
        map.put("dv_door", 16);
        map.put("dv_power", 12);
        map.put("dv_region", 15);
        map.put("dv_kw", 2);
        map.put("dv_sort", 3);
        map.put("dv_drive", 8);
        map.put("dv_year", 10);
        map.put("dv_color", 13);
        map.put("dv_item_id", 24);
    }

    /**
     * Every key in dimensions must appear in the table: for an unknown key map.get returns null,
     * and unboxing it to the int index throws NullPointerException before anything is sent.
     */
    public void trackDimensions(String screenName, Map<String, String> dimensions) {
        mTracker.setScreenName(screenName);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (Map.Entry<String, String> entry: dimensions.entrySet()) {
            builder.setCustomDimension(map.get(entry.getKey()), entry.getValue());
        }

        mTracker.send(builder.build());
    }

    public void setOpen(boolean mIsOpen) {
        this.mIsOpen = mIsOpen;
    }
}
