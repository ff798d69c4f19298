/*
 * Loads a festival banner list from the server and publishes it to observers through the data
 * LiveData. getData chains two callbacks: the HttpResponseHandler given to the request forwards
 * each outcome to a ResultListener, which passes it on to the inner IOnResultListener. Only the
 * success path acts, parsing the response JSON into an FBSignEntity and storing it in data.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FBSignEntity;
import com.google.gson.reflect.TypeToken;

public class SignViewModel extends AndroidViewModel{
    public MutableLiveData<FBSignEntity> data = new MutableLiveData<>();
    public SignViewModel(Application application) {
        super(application);
    }
    public void getData(){
        final ResultListener resultListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultSuccess(String o) {

                FBSignEntity fbSignEntity = JsonUtil.fromJson(o, new TypeToken<FBSignEntity>() {
                }.getType());
                // setValue, unlike postValue, must run on the main thread, so this relies on the
                // success callback arriving there.
                data.setValue(fbSignEntity);
            }

            @Override
            public void onResultFailure() {

            }
        });
       HttpResponseHandler  httpResponseHandler= new HttpResponseHandler() {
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
            public void onFailure(String message, Throwable error) {
                resultListener.onResultFailure();

            }
        };
        // Each call enqueues a new request, and nothing here cancels one that is still running.
        RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/discount/listBanner").enqueue(httpResponseHandler);
    }
}
