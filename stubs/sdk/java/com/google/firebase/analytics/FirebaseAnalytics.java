// Stand-in for Firebase Analytics (served 17.4.0 lacks setDefaultEventParameters): records nothing outside the process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setDefaultEventParameters(Bundle params) {
    }

    /**
     * Always the empty string, unlike the library, which returns this install's instance id.
     */
    public String getFirebaseInstanceId() {
        return "";
    }
}
