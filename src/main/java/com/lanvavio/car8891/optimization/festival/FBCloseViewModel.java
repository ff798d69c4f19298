/*
 * Runs the three appointment-closing requests and publishes their outcomes through LiveData fields
 * that a screen can observe. Each method wraps an inner IOnResultListener in a ResultListener,
 * builds a string parameter map, and enqueues a request through RestClient's API service. The
 * HttpResponseHandler forwards its four callbacks straight to that ResultListener. Only the
 * success callbacks write state: sellerClose sets result, clientClose sets buyerResult, and
 * getData parses the body into buyerEntity. The inner error and failure callbacks are empty, so a
 * failed request leaves every field unchanged.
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
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.BuyerCloseEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class FBCloseViewModel extends AndroidViewModel {

    /**
     * Set to true only after a seller update succeeds; it is never set to false, so observers see
     * only success.
     */
    MutableLiveData<Boolean> result = new MutableLiveData<>();
    /**
     * The buyer-side counterpart of result, written only by clientClose on success.
     */
    MutableLiveData<Boolean> buyerResult = new MutableLiveData<>();

    /**
     * Holds the data part of the parsed itemInfo response, written only by getData.
     */
    MutableLiveData<BuyerCloseEntity> buyerEntity = new MutableLiveData<>();

    public FBCloseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the seller's arrival date and suggestion for one appointment.
     */
    public void sellerClose(String appointId,String arriveDate,String suggest){
        ResultListener resultListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String o) {
                // setValue is used rather than postValue, so this callback must arrive on the main
                // thread or LiveData throws.
                result.setValue(true);
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

        });

        Map<String,String> params = new HashMap<>();
        // A null argument is sent as an empty string, so the request always carries all three
        // keys.
        params.put("appointId", appointId == null ? "" : appointId);
        params.put("arriveDate", arriveDate == null ? "" : arriveDate);
        params.put("suggest", suggest == null ? "" : suggest);

        // The same ResultListener instance handles this single call; the handler only relays each
        // callback to it.
        RestClient.getInstance().getApiService().post("/api/v4/carShoppingFestival/appoint/sellerUpdate",params).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity e) {
                resultListener.onResultError(e);
            }

            @Override
            public void onSuccess(String response) {
                resultListener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                resultListener.onResultFailure();
            }
        });
    }

    /**
     * Like sellerClose, but it posts to the buyer endpoint, also sends the chosen reasons, and
     * reports through buyerResult.
     */
    public void clientClose(String appointId,String arriveDate,String suggest,String[] reasonType){
        ResultListener resultListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String o) {
                buyerResult.setValue(true);
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

        });


        Map<String,String> params = new HashMap<>();
        params.put("appointId", appointId == null ? "" : appointId);
        params.put("arriveDate", arriveDate == null ? "" : arriveDate);
        params.put("suggest", suggest == null ? "" : suggest);

        // Each reason is sent as an indexed form field
        if (reasonType != null) {
            // For {"2", "5"} the map gets "reasonType[0]"="2" and "reasonType[1]"="5". A null or
            // empty array adds no keys.
            for (int i = 0; i < reasonType.length; i++)

                params.put("reasonType[" +i  +"]" , reasonType[i]);


        }

        RestClient.getInstance().getApiService().post("/api/v4/carShoppingFestival/appoint/buyerUpdate",params).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity e) {
                resultListener.onResultError(e);
            }

            @Override
            public void onSuccess(String response) {
                resultListener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                resultListener.onResultFailure();
            }
        });
    }

    /**
     * Fetches the item info for one appointment with a GET request and publishes its data part.
     */
    public void getData(String appointId){
        ResultListener resultListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String o) {
                // The anonymous TypeToken subclass keeps the generic type
                // AbsJson2<BuyerCloseEntity>, which Gson needs to build the nested data object.
                Type type = new TypeToken<AbsJson2<BuyerCloseEntity>>(){}.getType();
                AbsJson2<BuyerCloseEntity> baseJson = JsonUtil.fromJson(o,type);
                // Only the envelope's data is published; the rest of the parsed response is
                // dropped.
                buyerEntity.setValue(baseJson.getData());
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

        });

        Map<String,String> map = new HashMap<>();
        map.put("appointId", appointId == null ? "" : appointId);
        RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/appoint/itemInfo",map).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity e) {
                resultListener.onResultError(e);
            }

            @Override
            public void onSuccess(String response) {
                resultListener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                resultListener.onResultFailure();
            }
        });
    }
}
