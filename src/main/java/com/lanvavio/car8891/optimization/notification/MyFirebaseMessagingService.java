/*
 * Receives FCM messages and passes each one along a fixed chain of notification handlers until one
 * claims it, then reports delivery through TelegraphModel on the main thread. The handler list is
 * static, so it is built on the first message and shared by later instances of the service.
 */
package com.lanvavio.car8891.optimization.notification;

import android.os.Handler;
import android.os.Looper;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * MyFirebaseMsgService
 * 处理FCM消息
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static List<INotificationHandler> handlers;

    private TelegraphModel model = new TelegraphModel();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Order sets priority: ConsoleNotificationHandler is asked before
        // MessageNotificationHandler.
        if (handlers == null) {
            handlers = new ArrayList<>();
            handlers.add(new ConsoleNotificationHandler());
            handlers.add(new MessageNotificationHandler());
        }

        Iterator<INotificationHandler> iterator = handlers.iterator();
        while (iterator.hasNext()) {
            // A true return means the message was consumed, so later handlers never see it.
            if(iterator.next().handle(getBaseContext(), remoteMessage))
                break;
        }

        //上報消息到達
        arrived(remoteMessage);
    }

    private void arrived(final RemoteMessage remoteMessage) {
        // Moves the delivery report off the FCM callback and onto the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String msgId = remoteMessage.getData().get("msg_id");

                //上報消息到達
                if(remoteMessage.getData().get("msg_id") != null && "1".equals(remoteMessage.getData().get("show"))) {
                    AndroidSystemUtil androidSystemUtil = ((CarApplication)getApplication()).getAppComponent().getAndroidSystemUtil();
                    model.arrived(msgId, androidSystemUtil.getDeviceId(), "receive");
                }
            }
        });
    }

}
