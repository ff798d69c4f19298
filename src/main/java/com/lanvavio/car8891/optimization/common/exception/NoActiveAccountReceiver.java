/*
 * Sends a user whose account is not yet active to RegisterCodeActivity, passing the account
 * currently signed in as "phone" inside the "bundle" extra. The error content is ignored, and
 * nothing happens once the weakly held context is gone.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.view.ui.member.activity.RegisterCodeActivity;

import java.lang.ref.WeakReference;

public class NoActiveAccountReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public NoActiveAccountReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            UserLoginUtil userLoginUtil = new UserLoginUtil(context);
            Intent intent = new Intent(context, RegisterCodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phone", userLoginUtil.getNowAccount());
            intent.putExtra("bundle", bundle);
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to ExceptionHandler must be
            // one that can start activities directly.
            context.startActivity(intent);
        }
    }
}
