/*
 * Downloads an optional picture off the main thread, then posts a notification that sends a
 * broadcast to NotificationReceiver when tapped. doInBackground fetches the bitmap with Glide, and
 * onPostExecute, on the main thread, builds the notification and adds a big-picture style only
 * when a bitmap arrived. setMessageType must be called before execute for the message type and id
 * to reach the tap intent.
 */
package com.lanvavio.car8891.optimization.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class BigNotificationTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Held weakly so a pending task does not keep the context alive; if it has been collected, the
     * download and the notification are both skipped.
     */
    private WeakReference<Context> contextWeakReference;
    private String imageUrl, title, content, uri, msgId, messageType, messageId;

    public BigNotificationTask(Context context, String imageUrl, String title, String content, String uri, String msgId) {
        contextWeakReference = new WeakReference<>(context);
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.uri = uri;
        this.msgId = msgId;
    }

    public void setMessageType(String messageType, String messageId) {
        this.messageType = messageType;
        this.messageId = messageId;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // No URL means no download, and the notification is then shown as plain text.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        } else {
            Context context = contextWeakReference.get();
            if (context != null) {
                try {
                    // Blocking on the Glide future is acceptable because this runs on the
                    // background thread; a failure leaves the result null, so the notification
                    // still appears without a picture.
                    return Glide
                            .with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Context context = contextWeakReference.get();
        if (context == null) return;

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("MSG_ID", msgId);
        intent.putExtra("URI", uri);
        intent.putExtra("MESSAGE_ID", messageId);
        intent.putExtra("MESSAGE_TYPE", messageType);
        // A unique action keeps the intents from being equal, so FLAG_UPDATE_CURRENT with request
        // code 0 does not overwrite the extras of an earlier notification's pending intent.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigPictureStyle style = null;
        if (bitmap != null) {
            style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(title)
                    .setSummaryText(content)
                    .bigPicture(bitmap);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Notification")
                .setSmallIcon(2131689472)
                .setContentTitle(title)
                .setContentText(content)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);

        if (style != null) {
            notificationBuilder.setStyle(style);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Channels exist only from API 26, and the channel must exist before a notification
            // posted to it can show.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_HIGH));
            }
            // A new id on each call makes each notification separate instead of replacing the last
            // one.
            notificationManager.notify(IDGenerator.generate(), notificationBuilder.build());
        }
    }
}
