/*
 * Wraps two member-side API calls: closing an object by id and fetching the on-sale list. Each
 * call is built from the shared RestClient's API service and enqueued with an anonymous
 * HttpResponseHandler. Every handler callback is passed on to the caller's IOnResultListener after
 * a null check. The response string is handed over unparsed.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import retrofit2.Call;

public class MemberModel {

    /**
     * Taken from the RestClient singleton in the constructor rather than injected, so this class
     * can be created with a plain no-argument new.
     */
    private RestClient client;

    public MemberModel() {
        client = RestClient.getInstance();
    }

    /***
     * 收車
     *
     * */
    public void close(String id, String token, final IOnResultListener<String> listener) {
        // Maps the handler's four callbacks one to one onto the listener; onFailure drops both the
        // content and the throwable, so the listener only learns that the request failed.
        HttpResponseHandler handler = new HttpResponseHandler() {


            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onResultSuccess(response);
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        Call<String> call = client.getApiService().closeObject(id, token);
        call.enqueue(handler);
    }

    /***
     * 取得前台刊登列表
     *
     * */
    public void getOnSale(String token, String itemId, int page, int rows, String extend,
                          final IOnResultListener<String> listener) {
        // page and rows are passed straight through with no range check, and extend is sent
        // exactly as the caller gave it.
        Call<String> call = client.getApiService().getOnSale(token, itemId, page, rows, extend);
        HttpResponseHandler handler = new HttpResponseHandler() {


            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onResultSuccess(response);
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        // The body is not parsed here; the listener receives the raw string and must decode the
        // listing itself.
        call.enqueue(handler);
    }
}
