/*
 * Wraps Firebase Remote Config behind a lazily created shared instance. Creating it applies the
 * settings, loads defaults from an XML resource and starts an asynchronous fetch whose values are
 * activated only on success. Until then, and after a failed fetch, getKey reads the defaults or
 * earlier activated values.
 */
package com.lanvavio.car8891.optimization.common.remoteconfig;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.unit.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtil {

    private FirebaseRemoteConfig firebaseRemoteConfig;

    public RemoteConfigUtil() {
        initConfig();
    }

    public static RemoteConfigUtil remoteConfigUtil;

    public static RemoteConfigUtil getInstance() {
        if (remoteConfigUtil == null)
            remoteConfigUtil = new RemoteConfigUtil();
        return remoteConfigUtil;
    }

    private void initConfig() {
        long cacheExpiration = 360; // 6 minutes in seconds.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        // Developer mode was disabled in the settings just above, so the 360-second expiration is
        // normally kept. In developer mode the expiration would be 0, so every fetch would go to
        // the server.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // Defaults are set before fetching so getKey has values while the fetch is pending.
        firebaseRemoteConfig.setDefaults(R.xml.firebase_default_config);
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched();
                            LogUtil.i("Fetch Success");
                        } else {
                            LogUtil.i("Fetch Failed");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.i("Fetch Failed" + e.getMessage());
                    }
                });
    }

    public String getKey(String key) {
        // Remote Config returns an empty string for a key with no value, so empty values and
        // unknown keys both give null.
        if (firebaseRemoteConfig != null && !firebaseRemoteConfig.getString(key).equals("")) {
            return firebaseRemoteConfig.getString(key);
        }
        return null;
    }
}
