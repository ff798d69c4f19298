// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (topics): the served one runs only on the served Instance
// ID, which stubs/sdk replaces, and on Google Play services; no push service runs here, so a topic change is done at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
