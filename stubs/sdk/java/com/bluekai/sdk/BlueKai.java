// Stand-in for the BlueKai SDK: keeps the put values in memory and posts nothing.
package com.bluekai.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bluekai.sdk.listeners.DataPostedListener;

import java.util.HashMap;
import java.util.Map;

public class BlueKai {
    private static BlueKai instance;
    private final Map<String, String> params = new HashMap<>();

    /**
     * Every argument is ignored, including the listener and handler, whereas the SDK keeps them
     * for its posts.
     */
    public static synchronized BlueKai getInstance(Activity activity, Context context, boolean devMode, boolean httpsEnabled,
                                                   String siteId, String appVersion, DataPostedListener listener,
                                                   Handler handler, boolean useWebView) {
        return getInstance();
    }

    public static synchronized BlueKai getInstance() {
        if (instance == null) {
            instance = new BlueKai();
        }
        return instance;
    }

    public synchronized void putAll(Map<String, String> map) {
        params.putAll(map);
    }

    public synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }

    public void resume() {
    }
}
