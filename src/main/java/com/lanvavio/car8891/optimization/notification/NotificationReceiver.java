/*
 * Handles a tap on a notification. It deletes the matching stored message, reports an open event
 * when a message id is present, then starts the app at the notification's link. Intent extras
 * drive every step, and the activity that is launched depends on whether TaskStackUtils reports
 * existing tasks.
 */
package com.lanvavio.car8891.optimization.notification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.TaskStackUtils;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;

/**
 * 处理通知事件，删控制台消息，打开app等功能
 */
public class NotificationReceiver extends BroadcastReceiver {

    private TelegraphModel model = new TelegraphModel();

    @Override
    public void onReceive(Context context, Intent intent) {

        String messageType = intent.getStringExtra("MESSAGE_TYPE");
        String messageId = intent.getStringExtra("MESSAGE_ID");
        // MESSAGE_TYPE picks the table. precise, subscription, normal and sellerCheckCar use
        // otherDao, question uses appealDao, and vinCheck uses auditDao; any other type deletes
        // nothing.
        if ("precise".equals(messageType) || "subscription".equals(messageType)
                || "normal".equals(messageType)) {
            AppDatabase.getInstance((Application) context.getApplicationContext()).otherDao().delete(messageId);
        } else if ("sellerCheckCar".equals(messageType)) {
            AppDatabase.getInstance((Application) context.getApplicationContext()).otherDao().delete(messageId);
        } else if ("question".equals(messageType)) {
            AppDatabase.getInstance((Application) context.getApplicationContext()).appealDao().delete(messageId);
        } else if ("vinCheck".equals(messageType)) {
            AppDatabase.getInstance((Application) context.getApplicationContext()).auditDao().delete(messageId);
        }

        String msgId = intent.getStringExtra("MSG_ID");
        // The open report reads MSG_ID, which is a different extra from the MESSAGE_ID used for
        // deletion, and it is skipped when that value is null or empty.
        if(!TextUtils.isEmpty(msgId)) {
            AndroidSystemUtil androidSystemUtil = ((CarApplication)context.getApplicationContext()).getAppComponent().getAndroidSystemUtil();
            model.arrived(msgId, androidSystemUtil.getDeviceId(), "open");
        }

        boolean exists = TaskStackUtils.getInstance().hasTasks(context);
        String uri = intent.getStringExtra("URI");
        if (uri != null) {
            if (uri.startsWith("tc://chat/detail")) {
                uri = uri.replace("chat", "8891/chat");
            } else if (uri.startsWith("tc://chat/list")) {
                uri = uri.replace("chat", "8891/chat");
            }
        }
        Intent intent1;
        // When hasTasks is true, the link goes to SchemeFilterActivity as intent data. Otherwise
        // WelcomeActivity starts and receives the link as the "uri" extra, which may be null.
        if (exists) {
            intent1 = new Intent(context, SchemeFilterActivity.class);
            // A message without url has no link; SchemeFilterActivity then opens WelcomeActivity.
            if (uri != null) {
                intent1.setData(Uri.parse(uri));
            }
        } else {
            intent1 = new Intent(context, WelcomeActivity.class);
            intent1.putExtra("uri", uri);
        }
        // A receiver's context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

}
