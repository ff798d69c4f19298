/*
 * Fetches the hot search keywords and delivers them as a List<String>. Only success reaches the
 * caller: the start, error and failure callbacks are empty, and the handler is enqueued without
 * any onStart call.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.JsonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

public class HotKeywordModel {

    /**
     * Set by HotKeywordModel_MembersInjector, and it must be assigned before getHotKeyword runs.
     */
    RestClient mClient;

    public void getHotKeyword(final IOnResultListener<List<String>> listener) {
        Call<String> calls = mClient.getApiService().getHotKeywords();
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String response) {
                // The response is parsed even when the listener is null. The data of the parsed
                // JsonEntity<String> is what gets passed on as the keyword list.
                JsonEntity<String> jsonResult = JsonUtil.fromJson(response, new TypeToken<JsonEntity<String>>() {
                }.getType());
                if (listener != null)
                    listener.onResultSuccess(jsonResult.getData());
            }

            @Override
            public void onFailure(String response, Throwable throwable) {

            }
        };
        calls.enqueue(handler);
    }
}
