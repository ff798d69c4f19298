/*
 * Contract for a push-message handler that reports whether it handled the message.
 */
package com.lanvavio.car8891.optimization.notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public interface INotificationHandler {
    boolean handle(Context context, RemoteMessage remoteMessage);
}
