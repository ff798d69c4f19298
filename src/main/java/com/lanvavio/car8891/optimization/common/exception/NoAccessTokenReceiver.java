/*
 * Handles a missing access token by logging the user out and then starting whichever activity
 * handles the login URI. Nothing happens once the weakly held context is gone.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.lang.ref.WeakReference;

public class NoAccessTokenReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public NoAccessTokenReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            new UserLoginUtil(context).logout();
            // The intent carries only data, so Android resolves it to an activity whose intent
            // filter declares this URI.
            Intent intent = new Intent();
            intent.setData(Uri.parse("tc://8891/user/login"));
            context.startActivity(intent);
        }
    }
}
