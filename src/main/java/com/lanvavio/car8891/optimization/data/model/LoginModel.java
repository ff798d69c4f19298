/*
 * Sends account and phone requests through NewCarRestClient, one Retrofit call per method. Each
 * reply is relayed to an IOnResultListener<String> as a start signal, an error with its
 * ErrorEntity, the raw response string on success, or a bare failure. Every callback is skipped
 * when the listener is null. No response is parsed here, and none of the six methods calls onStart
 * before enqueueing.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public class LoginModel {

    /**
     * Obtained from NewCarRestClient.getInstance in the constructor, unlike the injected
     * RestClient used by the other models.
     */
    private NewCarRestClient client;

    public LoginModel() {
        client = NewCarRestClient.getInstance();
    }

    /**
     * account, the cleaned phone and the integer type are passed to the API unchanged.
     */
    public void checkPhone(String account, String phone, int type, final IOnResultListener<String> listener) {
        // Spaces are stripped before sending, so "12 34 56" becomes "123456". replaceAll treats
        // the single space as a regex, so tabs and other whitespace remain. A null phone throws
        // NullPointerException before any request is made.
        phone = phone.replaceAll(" ", "");
        client.getApiService().checkPhone(account, phone, type).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            // The response and throwable are dropped, so the listener receives no detail about the
            // failure.
            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }

    /**
     * sign is supplied by the caller and is not computed in this method.
     */
    public void verifyPhone(String areaCode, String phone, String captcha, String nickname, int sex, String password, String deviceId, String channel, String sign, final IOnResultListener<String> listener) {
        // Uses the same space stripping as checkPhone, while the other eight arguments, including
        // password and sign, are sent unchanged.
        phone = phone.replaceAll(" ", "");
        client.getApiService().verifyPhone(areaCode, phone, captcha, nickname, sex, password, deviceId, channel, sign).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }

    public void sendCode(String areaCode, String phone, int type, String deviceId, final IOnResultListener<String> listener) {
        // Space stripping happens before sendCode, so a spaced number and its compact form are
        // sent identically.
        phone = phone.replaceAll(" ", "");
        client.getApiService().sendCode(areaCode, phone, type, deviceId).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }

    public void accountLogin(String account, String password, String areaCode, int type,String phoneId, String channel, String sign, final IOnResultListener<String> listener) {
        // Unlike the phone methods, accountLogin sends account and password as given, with no
        // whitespace removed.
        client.getApiService().accountLogin(account, password, areaCode, type, phoneId, channel, sign).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }

    public void forget1(String account, String areaCode, String phone, String deviceId, final IOnResultListener<String> listener) {
        // forget1 sends phone as given, without the space stripping used by checkPhone,
        // verifyPhone and sendCode.
        client.getApiService().forget1(account, areaCode, phone, deviceId).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }

    public void forget2(String account, String areaCode, String phone, String password, String deviceId, final IOnResultListener<String> listener) {
        // forget2 takes the same account, area code, phone and device id as forget1, plus a
        // password, and sends all of them unchanged.
        client.getApiService().forget2(account, areaCode, phone, password, deviceId).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null)
                    listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null)
                    listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null)
                    listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null)
                    listener.onResultFailure();
            }
        });
    }
}
