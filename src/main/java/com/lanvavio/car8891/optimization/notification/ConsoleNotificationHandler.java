/*
 * Handles a push message that has a notification payload and a uri data entry: it shows a
 * notification whose form depends on the data's type value, then records the message in the local
 * database. handle accepts only such messages and returns false otherwise. sendNotification picks
 * a picture notification, a maximum-priority one or a plain one. Every path ends in
 * storeNotification, which writes the record and increments the NOTIFICATION counter.
 */
package com.lanvavio.car8891.optimization.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvavio.car8891.optimization.member.OtherDao;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.subscribe.GotNotification;
import com.lanvavio.car8891.optimization.subscribe.NotificationDao;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsoleNotificationHandler implements INotificationHandler {
    @Override
    public boolean handle(Context context, RemoteMessage remoteMessage) {
        // Both conditions are needed because the builders read the title and body from the
        // notification payload and the tap intent carries the uri.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().get("uri") != null) {
            sendNotification(context, remoteMessage);
            return true;
        } else {
            return false;
        }
    }

    private void sendNotification(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey("type")) {
            // The type is matched after upper-casing, so text and TEXT both pick the same path.
            switch (remoteMessage.getData().get("type").toUpperCase()) {
                case "IMAGE":
                    // The picture comes from the largeImage entry; the task runs asynchronously,
                    // so storing the record below does not wait for the download.
                    BigNotificationTask bigNotificationTask = new BigNotificationTask(context,
                            remoteMessage.getData().get("largeImage"),
                            remoteMessage.getNotification().getTitle(),
                            remoteMessage.getNotification().getBody(),
                            remoteMessage.getData().get("uri"),
                            remoteMessage.getData().get("msg_id")
                    );
                    // The message type is fixed to normal here, matching the other two paths.
                    bigNotificationTask.setMessageType("normal", remoteMessage.getMessageId());
                    bigNotificationTask.execute();

                    storeNotification(context, remoteMessage);
                    break;
                case "TEXT":
                    createHangUpNotification(context, remoteMessage);
                    storeNotification(context, remoteMessage);
                    break;
                // Unknown types fall back to the plain notification, as does a message with no
                // type at all.
                default:
                    createDefaultNotification(context, remoteMessage);
                    storeNotification(context, remoteMessage);
                    break;
            }
        } else {
            createDefaultNotification(context, remoteMessage);
            storeNotification(context, remoteMessage);
        }
    }

    /**
     * Differs from the plain path by maximum priority, all default sound, vibration and light
     * settings, and a large icon decoded from the same resource id as the small icon.
     */
    private void createHangUpNotification(Context context, RemoteMessage remoteMessage) {
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("MSG_ID", remoteMessage.getData().get("msg_id"));
        intent.putExtra("MESSAGE_ID", remoteMessage.getMessageId());
        intent.putExtra("URI", remoteMessage.getData().get("uri"));
        intent.putExtra("MESSAGE_TYPE", "normal");
        // The timestamp action keeps each pending intent distinct under request code 0, so a newer
        // notification does not rewrite the extras of an older one.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Notification")
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(2131689472)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131689472))
                .setContentIntent(pendingIntent)
                .setSound(defaultSound)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_HIGH));
            }
            notificationManager.notify(IDGenerator.generate(), notificationBuilder.build());
        }
    }

    /**
     * Builds a notification at default priority with no large icon; the tap intent carries the
     * same four extras as the other paths.
     */
    private void createDefaultNotification(Context context, RemoteMessage remoteMessage) {
        Intent intent2 = new Intent(context, NotificationReceiver.class);
        intent2.putExtra("MSG_ID", remoteMessage.getData().get("msg_id"));
        intent2.putExtra("URI", remoteMessage.getData().get("uri"));
        intent2.putExtra("MESSAGE_ID", remoteMessage.getMessageId());
        intent2.putExtra("MESSAGE_TYPE", "normal");
        intent2.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notification")
                .setSmallIcon(2131689472)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The channel must be created on API 26 and later before posting to the Notification
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_HIGH));
            }
            // IDGenerator gives each notification a new id, so none replaces another.
            notificationManager.notify(IDGenerator.generate(), builder.build());
        }
    }

    /**
     * Store Notification into database
     */
    private void storeNotification(Context context, RemoteMessage remoteMessage) {
        // The time is stored as minute-precision text, not as a numeric timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        NotificationDao notificationDao = AppDatabase.getInstance((Application) context.getApplicationContext()).notificationDao();
        OtherDao otherDao = AppDatabase.getInstance((Application) context.getApplicationContext()).otherDao();
        GotNotification gotNotification = new GotNotification();
        // The message id becomes the record id, and cover stays null when no largeImage was sent.
        gotNotification.id = remoteMessage.getMessageId();
        gotNotification.cover = remoteMessage.getData().get("largeImage");
        gotNotification.title = remoteMessage.getNotification().getTitle();
        gotNotification.subTitle = remoteMessage.getNotification().getBody();
        gotNotification.uri = remoteMessage.getData().get("uri");
        gotNotification.time = sdf.format(new Date());
        // The same record goes into two tables before the NOTIFICATION counter is incremented by
        // one.
        notificationDao.insert(gotNotification);
        otherDao.insert(gotNotification);
        NotificationCounterV3.getInstance().plusOne("NOTIFICATION");
    }
}
