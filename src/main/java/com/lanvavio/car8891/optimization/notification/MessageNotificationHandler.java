/*
 * Handles data-only push messages whose show value is 1: it shows a notification, stores a record
 * in a table chosen by the push_type query parameter of the message's url, and raises the matching
 * unread counter. A message whose url names an m_id different from the one saved in the login
 * preferences is dropped but still reported as handled. With an image, BigNotificationTask builds
 * the notification asynchronously; without one, it is built directly, and a chat link also
 * triggers an unread broadcast.
 */
package com.lanvavio.car8891.optimization.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lanvavio.car8891.im.IMReceiver;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.subscribe.GotNotification;
import com.lanvavio.car8891.optimization.subscribe.NotificationDao;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageNotificationHandler implements INotificationHandler {
    @Override
    public boolean handle(Context context, RemoteMessage remoteMessage) {
        // Any value other than the string 1, including a missing key, makes handle return false.
        if (!"1".equals(remoteMessage.getData().get("show"))) {
            return false;
        }
        UserLoginUtil util = new UserLoginUtil(context);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        NotificationDao notificationDao = AppDatabase.getInstance((Application) context.getApplicationContext()).notificationDao();
        if (!TextUtils.isEmpty(remoteMessage.getData().get("image"))) {
            // A missing url is replaced by an empty string because Uri.parse rejects null.
            Uri uri = Uri.parse(remoteMessage.getData().get("url") != null ? remoteMessage.getData().get("url") : "");
            String m_id = uri.getQueryParameter("m_id");
            // An m_id in the url must equal the stored m_id; for example url m_id 42 with stored
            // m_id 7 drops the message, while a url without m_id passes this check.
            if (!TextUtils.isEmpty(m_id) && !util.getSpf().getString("m_id", "").equals(m_id)) {
                // Returning true here means the message is consumed, with nothing shown or stored.
                return true;
            }
            String pushType = uri.getQueryParameter("push_type");
            BigNotificationTask bigNotificationTask = new BigNotificationTask(context,
                    remoteMessage.getData().get("image"),
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"),
                    remoteMessage.getData().get("url"),
                    remoteMessage.getData().get("msg_id")
            );
            // Unlike the console handler, the message type given to the tap intent is the url's
            // push_type, which may be null.
            bigNotificationTask.setMessageType(pushType, remoteMessage.getMessageId());
            bigNotificationTask.execute();

            GotNotification gotNotification = new GotNotification();
            gotNotification.id = remoteMessage.getMessageId();
            gotNotification.cover = remoteMessage.getData().get("image");
            gotNotification.title = remoteMessage.getData().get("title");
            gotNotification.subTitle = remoteMessage.getData().get("body");
            gotNotification.uri = remoteMessage.getData().get("url");
            gotNotification.time = sdf.format(new Date());
            gotNotification.mId = m_id;
            // precise, subscription and sellerCheckCar go to the notification and other tables
            // under NOTIFICATION; question goes to the appeal table under APPEAL; vinCheck goes to
            // the audit table under AUDIT; any other type is shown but not stored.
            if ("precise".equals(pushType) || "subscription".equals(pushType) || "sellerCheckCar".equals(pushType)) {
                notificationDao.insert(gotNotification);
                AppDatabase.getInstance((Application) context.getApplicationContext()).otherDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("NOTIFICATION");
            } else if ("question".equals(pushType)) {
                AppDatabase.getInstance((Application) context.getApplicationContext()).appealDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("APPEAL");
            } else if ("vinCheck".equals(pushType)) {
                AppDatabase.getInstance((Application) context.getApplicationContext()).auditDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("AUDIT");
            }
        } else {
            Uri uri = Uri.parse(remoteMessage.getData().get("url") != null ? remoteMessage.getData().get("url") : "");
            String m_id = uri.getQueryParameter("m_id");
            if (!TextUtils.isEmpty(m_id) && !util.getSpf().getString("m_id", "").equals(m_id)) {
                return true;
            }
            // No cover is set because this path has no image.
            GotNotification gotNotification = new GotNotification();
            gotNotification.id = remoteMessage.getMessageId();
            gotNotification.title = remoteMessage.getData().get("title");
            gotNotification.subTitle = remoteMessage.getData().get("body");
            gotNotification.uri = remoteMessage.getData().get("url");
            gotNotification.time = sdf.format(new Date());
            String pushType = uri.getQueryParameter("push_type");
            gotNotification.mId = m_id;

            // Posted before the record is stored, so the notification appears whatever the
            // push_type is.
            createDefaultNotification(context, remoteMessage, pushType);

            if ("precise".equals(pushType) || "subscription".equals(pushType) || "sellerCheckCar".equals(pushType)) {
                notificationDao.insert(gotNotification);
                AppDatabase.getInstance((Application) context.getApplicationContext()).otherDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("NOTIFICATION");
            } else if ("question".equals(pushType)) {
                AppDatabase.getInstance((Application) context.getApplicationContext()).appealDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("APPEAL");
            } else if ("vinCheck".equals(pushType)) {
                AppDatabase.getInstance((Application) context.getApplicationContext()).auditDao().insert(gotNotification);
                NotificationCounterV3.getInstance().plusOne("AUDIT");
            } else if (gotNotification.uri != null) {
                if (gotNotification.uri.startsWith("tc://chat/detail")) {
                    Intent intent = new Intent(context, IMReceiver.class);
                    intent.setAction(Constant.CAR_UNREAD_MESSAGE);
                    intent.putExtra("flag",1);
                    context.sendBroadcast(intent);
                }
            }
        }
        // Any message that reaches this point counts as handled, whether it was stored or not.
        return true;
    }


    /**
     * Same plain builder as the console handler, except that title and body come from the data
     * map, priority is maximum, and the message type is the push_type passed in.
     */
    private void createDefaultNotification(Context context, RemoteMessage remoteMessage, String pushType) {
        Intent intent2 = new Intent(context, NotificationReceiver.class);
        intent2.putExtra("MSG_ID", remoteMessage.getData().get("msg_id"));
        intent2.putExtra("URI", remoteMessage.getData().get("url"));
        intent2.putExtra("MESSAGE_ID", remoteMessage.getMessageId());
        intent2.putExtra("MESSAGE_TYPE", pushType);
        // The timestamp action keeps this intent distinct, so the next notification under request
        // code 0 does not overwrite its extras.
        intent2.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notification")
                .setSmallIcon(2131689472)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_HIGH));
            }
            // Each call takes a fresh id, so notifications stack rather than replace each other.
            notificationManager.notify(IDGenerator.generate(), builder.build());
        }
    }
}
