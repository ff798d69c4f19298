package com.lanvavio.car8891.im;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lanvavio.car8891.R;

import java.util.Random;

public class NotifyUtil {

    public static void notifyChatMessage(Application context, String title, String titleString, Bundle bundle) {
        try {
            createNotificationChannel(context);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"1000");
            // 添加默认震动和默认声音
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            // 设置通知的基本信息：icon、标题、内容
            mBuilder.setSmallIcon(R.mipmap.xctx8891_launcher);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.xctx8891_launcher));
            mBuilder.setColor(Color.argb(0xFF, 0xFF, 0x80, 0x0));
            // 可以理解为优先级，优先级比较高的，显示的靠前
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // 通知标题
            if (TextUtils.isEmpty(title)) {
                mBuilder.setContentTitle("遊客");
            } else {
                mBuilder.setContentTitle(title);
            }
            // 通知内容
            mBuilder.setContentText("" + titleString);

            Intent intent = new Intent(context, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);

            if (bundle != null) {
                intent.putExtras(bundle);
            }
            mBuilder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
            // 7.0 Notification适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setGroupSummary(false).setGroup("group");
            }
            Notification notification = mBuilder.build();
            //自动取消
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT: //静音模式
                    notification.sound = null;
                    notification.vibrate = null;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE: //震动模式
                    notification.sound = null;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    break;
                case AudioManager.RINGER_MODE_NORMAL: //正常模式
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    break;
            }

            Random random = new Random();
            int anInt = random.nextInt(1000);
            // 使用notify方法之后就立即显示通知了
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(anInt, notification);
        } catch (Exception e) {

        }
    }

    private static void createNotificationChannel(Application context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1000";
            CharSequence channelName = "8891IM";
            String channelDescription = "8891IM";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(channelDescription);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
