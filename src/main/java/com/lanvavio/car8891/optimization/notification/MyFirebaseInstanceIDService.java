/*
 * Receives each new messaging token and only passes it to the base service; nothing else is done
 * with it.
 */
package com.lanvavio.car8891.optimization.notification;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }
}
