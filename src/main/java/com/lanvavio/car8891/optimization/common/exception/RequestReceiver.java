/*
 * Shows the error's message as a toast on the weakly held context; once that context is collected
 * the error is dropped. ExceptionHandler uses it for request errors and for the namespaced tips
 * type.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.content.Context;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.loginlib.ToastUtils;

import java.lang.ref.WeakReference;

public class RequestReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public RequestReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            ToastUtils.showToast(context, error.getMessage());
        }
    }
}
