/*
 * Answers an error by opening DialogActivity with a title, a tip and two button labels taken from
 * the app's strings. The error itself is not read, and nothing happens once the weakly held
 * context is gone.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;

import java.lang.ref.WeakReference;

public class ItemDataReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public ItemDataReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("KEY_TITLE", context.getString(2131886933));
            intent.putExtra("KEY_TIP", context.getString(2131886856));
            intent.putExtra("KEY_POSITIVE_TEXT", context.getString(2131886172));
            intent.putExtra("KEY_NEGATIVE_TEXT", context.getString(2131886154));
            // From an Activity, the dialog is started for a result with request code 10, so its
            // outcome returns to that Activity's onActivityResult. Any other context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity outside an existing task.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 10);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
