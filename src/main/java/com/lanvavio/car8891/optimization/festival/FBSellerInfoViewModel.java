/*
 * Pages the appointment records of one status from the appointment-management endpoint, ten per
 * page. getData builds the query; on a successful response it replaces the list (fresh load) or
 * appends to it (load-more), then republishes the same list object through data. The page counter
 * changes only on success, and showCode is set once, from the first response that carries data.
 * The error, failure and start callbacks have empty bodies, so those outcomes change no LiveData.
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
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FBSellerInfoEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FBSellerInfoViewModel extends AndroidViewModel {
    /**
     * Holds one list object that is cleared and appended to in place; setValue republishes that
     * same instance so observers are notified.
     */
    MutableLiveData<List<FBSellerInfoEntity.ListBean>> data;
    MutableLiveData<Boolean> showCode;
    /**
     * Number of the last page loaded successfully; 0 until the first response.
     */
    private int page = 0;

    public FBSellerInfoViewModel(@NonNull Application application) {
        super(application);
        data = new MutableLiveData<>();
        data.setValue(new ArrayList<>());
        showCode = new MutableLiveData<>();
    }

    public void getData(int type, boolean more) {

        Map<String, String> params = new HashMap<>();
        params.put("status", type + "");
        // A load-more asks for page + 1, while a fresh load always asks for 1. For example, after
        // pages 1 and 2 have loaded, page is 2 and the next load-more requests 3.
        params.put("page", more ? (page + 1) + "" : "1");
        params.put("limit", "10");
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                AbsJson2<FBSellerInfoEntity> json = JsonUtil.fromJson(
                        result,
                        new TypeToken<AbsJson2<FBSellerInfoEntity>>() {
                        }.getType());
                // page changes only here, on success, so after a failed load-more the next one
                // requests the same page number again.
                if (more) {
                    page++;
                } else {
                    page = 1;
                    data.getValue().clear();
                }
                // When the response has no list, a load-more publishes nothing, while a fresh load
                // still publishes the cleared list so observers show the empty state.
                if (json.getData() != null && json.getData().getList() != null) {
                    data.getValue().addAll(json.getData().getList());
                    data.setValue(data.getValue());
                } else if (!more) {
                    data.setValue(data.getValue());
                }
                // Once non-null, showCode is not updated by later responses.
                if (showCode.getValue() == null && json.getData() != null)
                    showCode.setValue(json.getData().getIsActivityBusiness() == 1);
            }
        });

        // Each HTTP callback forwards to the matching method of the ResultListener built above.
        RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/appoint/manage", params)
                .enqueue(
                new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity errorObj) {
                        listener.onResultError(errorObj);
                    }

                    @Override
                    public void onSuccess(String data) {
                        listener.onResultSuccess(data);
                    }

                    @Override
                    public void onFailure(String error, Throwable err) {
                        listener.onResultFailure();
                    }
                });
    }
}
