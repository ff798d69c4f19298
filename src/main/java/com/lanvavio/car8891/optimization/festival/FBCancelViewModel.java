/*
 * Posts a booking cancellation to the server and exposes the outcome as LiveData. send() builds
 * the form parameters and wraps an IOnResultListener in a ResultListener, then forwards each
 * HttpResponseHandler callback to it. Only a successful response changes state, setting succeed to
 * true for observers such as FBCancelDialog.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.HashMap;
import java.util.Map;

class FBCancelViewModel extends AndroidViewModel {

    /**
     * Only ever set to true in this class; the error and failure callbacks leave it unchanged.
     */
    MutableLiveData<Boolean> succeed = new MutableLiveData<>();

    public FBCancelViewModel(@NonNull Application application) {
        super(application);
    }

    public void send(int reasonType, String id, String reasonContent) {
        IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String result) {
                // setValue delivers true to active observers, which for FBCancelDialog dismisses
                // the dialog.
                succeed.setValue(true);
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        };
        // The ResultListener sits between the HTTP callbacks and the anonymous listener above,
        // which receives every result through it.
        ResultListener resultListener = new ResultListener(getApplication(), listener);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // All values are sent as strings, so a reasonType of 4 becomes "4".
        params.put("reasonType", reasonType + "");
        params.put("reasonContent", reasonContent);

        // The id, reasonType and reasonContent form fields go to the appoint/cancel endpoint, and
        // each handler callback maps one-to-one onto a ResultListener method.
        RestClient.getInstance().getApiService().post("/api/v4/carShoppingFestival/appoint/cancel", params)
                .enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                resultListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String response) {
                resultListener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String errorMessage, Throwable tr) {
                resultListener.onResultFailure();
            }
        });
    }
}
