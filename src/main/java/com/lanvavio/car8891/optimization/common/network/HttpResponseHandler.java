/*
 * Turns Retrofit's String callback into four hooks. A 200 response is parsed as ErrorEntity: a
 * non-null error field goes to onError, and anything else, including a body that is not valid
 * JSON, goes to onSuccess with the raw text. Other status codes reach onFailure with the request
 * URL and a null throwable, and transport failures reach it with their throwable.
 */
package com.lanvavio.car8891.optimization.common.network;

import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpResponseHandler implements Callback<String> {

    public abstract void onError(ErrorEntity res);

    public abstract void onSuccess(String json);

    public abstract void onStarting();

    public abstract void onFailure(String url, Throwable throwable);

    /**
     * This is not part of Callback, so callers must invoke it themselves to reach onStarting.
     */
    public void onStart() {
        onStarting();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // 服务器有回应时回调, 非 200 视为失败, 带 error 字段视为错误
        int code = response.code();


        if (code == 200) {
            ErrorEntity error = null;
            Type type = new TypeToken<ErrorEntity>() {
            }.getType();
            try {
                error = JsonUtil.fromJson(response.body(), type);
                if (error != null && error.getError() != null) {
                    onError(error);
                    return;
                }
            } catch (JsonSyntaxException e) {
                // A parse failure leaves error null, so the raw body still reaches onSuccess
                // below.
                e.printStackTrace();
            }
            if (error == null || error.getError() == null) {
                try {
                    onSuccess(response.body());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else {
            onFailure(call.request().url().toString(), null);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // 服务器数据没请求成功回调
        onFailure(call.request().url().toString(), t);
    }
}
