/*
 * Fetches one SellCarEntity through the injected RestClient and hands it to an IOnResultListener.
 * getData wraps the listener in an HttpResponseHandler, calls onStart on it and then enqueues the
 * call. On success it parses the whole body with JsonUtil into a SellCarEntity. mClient is set by
 * SellCarModel_Factory through SellCarModel_MembersInjector and must be in place before getData
 * runs.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.SellCarEntity;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;

/**
 * 卖车模块的Model实现类
 */

public class SellCarModel {
    /**
     * Package-visible so SellCarModel_MembersInjector can assign it; getData dereferences it on
     * its first line.
     */
    RestClient mClient;

    public void getData(final IOnResultListener<SellCarEntity> listener) {
        Call<String> call = mClient.getApiService().getSellCar();
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {

            }

            @Override
            public void onSuccess(String content) {
                // Parsing runs before the null-listener check, so the body is parsed even when
                // nobody listens; the whole reply, not a data part, becomes the entity.
                SellCarEntity json = JsonUtil.fromJson(content,
                        new TypeToken<SellCarEntity>() {
                        }.getType());
                if (listener != null) {
                    listener.onResultSuccess(json);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        // onStart runs before the call is enqueued, ahead of any response callback.
        handler.onStart();
        call.enqueue(handler);
    }
}
