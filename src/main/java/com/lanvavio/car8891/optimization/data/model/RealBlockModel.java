/*
 * Requests two recommendation feeds through the injected RestClient's API service and passes each
 * stage of the asynchronous response to a listener supplied by the caller. Both methods build a
 * call with a fixed key and wrap the listener in an HttpResponseHandler whose four callbacks
 * forward to it. They then call onStart on that handler and enqueue the call. mClient must already
 * be set, normally by RealBlockModel_Factory through RealBlockModel_MembersInjector, because both
 * methods use it on their first line. Every forward is skipped when the listener is null, so the
 * request is still sent but all results are dropped.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import retrofit2.Call;

/**
 * 经销商推荐模块的Model实现类
 */

public class RealBlockModel {
    /**
     * Package-visible so RealBlockModel_MembersInjector can assign it; it stays null on an
     * instance made with plain new or newInstance, and both request methods dereference it at
     * once.
     */
    RestClient mClient;

    public void getRealBlock(final IRealBlockListener listener) {
        Call<String> call = mClient.getApiService().getRecommendation("topdealer");
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.realBlockStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.realBlockError(error);
                }
            }

            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    listener.realBlockSuccess(content);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.realBlockFailure(content, error);
                }
            }
        };
        // onStart runs on the handler before the call is enqueued, so whatever it does happens
        // before any response callback can arrive.
        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * Callbacks for getRealBlock; unlike IOnResultListener, its failure callback receives both the
     * response content and the Throwable.
     */
    public interface IRealBlockListener {
        void realBlockStart();

        void realBlockError(ErrorEntity error);

        void realBlockSuccess(String data);

        void realBlockFailure(String content, Throwable error);
    }

    /**
     * Same flow as getRealBlock with a different key, reported through IOnResultListener. onError
     * still passes the ErrorEntity, but onFailure drops the content and the Throwable and calls
     * onResultFailure with no arguments.
     */
    public void getAudi(final IOnResultListener<String> listener) {
        Call<String> call = mClient.getApiService().getRecommendation("audiOrgani");
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    listener.onResultSuccess(content);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }
}
