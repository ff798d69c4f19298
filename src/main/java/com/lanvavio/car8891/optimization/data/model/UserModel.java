/*
 * Wraps four user-related API calls, each enqueued on the ApiService of RestClient.getInstance()
 * and reporting back through an IOnResultListener<String>. All four follow one pattern. The
 * response string reaches the listener unchanged, errors go to onResultError and failures to
 * onResultFailure. No start event is sent, because onStarting is empty in each. A null listener is
 * allowed: the request is still sent and its outcome is dropped.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public class UserModel {
    /**
     * Taken from RestClient.getInstance() in the constructor rather than injected.
     */
    private RestClient client;

    public UserModel() {
        client = RestClient.getInstance();
    }

    /**
     * Requests the data of the user identified by mid and forwards the raw response.
     */
    public void getUserData(String mid, final IOnResultListener<String> listener) {
        client.getApiService().getUserData(mid).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Takes no request arguments and sends the call through the service's recommendApp.
     */
    public void recommend(final IOnResultListener<String> listener) {
        client.getApiService().recommendApp().enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Logs out the user mid through the service's loginOUt call and hands the raw response string
     * to the listener.
     */
    public void loginOut(String mid, final IOnResultListener<String> listener) {
        client.getApiService().loginOUt(mid).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Fetches data through getMemberTC with no parameters and forwards it unparsed.
     */
    public void getMemberTC(final IOnResultListener<String> listener) {
        client.getApiService().getMemberTC().enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }
}
