/*
 * xUtils string callback that, on success, tries to read the reply as an ErrorEntity and hands any
 * error it finds to ExceptionUtil together with the caller's Context. The Context is held weakly,
 * so error handling is skipped once it has been collected. The error, cancel and finish hooks are
 * empty.
 */
package com.lanvavio.car8891.unit.ui.activity;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.utils.ExceptionUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import org.xutils.common.Callback;

/**
 * 网络请求回调
 */
public class HttpCallback implements Callback.CommonCallback<String> {
    private WeakReference<Context> mActivityReference;
    /** The answer read as an error reply by onSuccess; null when it could not be read so. */
    protected ErrorEntity mErrorEntity;

    public HttpCallback(Context context) {
        // The weak reference lets a pending request finish without keeping the Context from being
        // collected.
        mActivityReference = new WeakReference<>(context) ;
    }

    @Override
    public void onSuccess(String result) {
        Type errorType = new TypeToken<ErrorEntity>() {
        }.getType();
        try {
            mErrorEntity = JsonUtil.fromJson(result, errorType);
            // Handling needs a parsed entity, a non-null error and a live Context; a reply without
            // an error field skips it.
            if (mErrorEntity != null && mErrorEntity.getError() != null && mActivityReference.get() != null) {
                ExceptionUtil.handleException(mActivityReference.get(), mErrorEntity.getError());
            }
        } catch (JsonSyntaxException e) {//接口不是返回错误信息，但是json数据结构不匹配
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
