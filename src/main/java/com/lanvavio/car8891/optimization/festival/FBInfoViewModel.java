/*
 * Loads the user's festival bookings for one status, page by page, and publishes them through
 * `LiveData`. `getData` builds status, page and limit (10) query parameters and sends a GET. On
 * success it either appends the page or replaces the list, and `page` records the last page
 * loaded. `data` keeps the same `ArrayList` instance, changed in place and set again to notify
 * observers. `cancelData` is filled once, from the first response that carries data.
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
import com.lanvavio.car8891.optimization.data.entity.FBInfoEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FBInfoViewModel extends AndroidViewModel {
    MutableLiveData<List<FBInfoEntity.ListBean>> data;
    MutableLiveData<List<FBInfoEntity.CancelReasonListBean>> cancelData;
    /**
     * Last page loaded successfully; 0 before any load.
     */
    private int page = 0;
    public FBInfoViewModel(@NonNull Application application) {
        super(application);
        data = new MutableLiveData<>();
        data.setValue(new ArrayList<>());
        cancelData = new MutableLiveData<>();
    }

    public void getData(int status, boolean more) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "" + status);
        // A fresh load asks for page 1, and load-more asks for `page + 1`; after pages 1 and 2
        // have loaded, it requests 3.
        params.put("page", "" + (more ? (page+1) : 1));
        params.put("limit","10");

        ResultListener resultListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String string) {
                AbsJson2<FBInfoEntity> result  = JsonUtil.fromJson(string, new TypeToken<AbsJson2<FBInfoEntity>>() {}.getType());

                // `page` only moves on success, so a load-more that fails asks for the same page
                // again next time.
                if (more) {
                    page++;
                } else {
                    page = 1;
                    // The list is cleared before the response is checked, so a fresh load with no
                    // list publishes an empty list.
                    data.getValue().clear();
                }
                // A load-more with no list in the response leaves `data` unchanged and notifies no
                // observer.
                if (result.getData() != null && result.getData().getList() != null) {
                    data.getValue().addAll(result.getData().getList());
                    data.setValue(data.getValue());
                } else if (!more) {
                    data.setValue(data.getValue());
                }

                // The cancel reasons are taken only once; later responses never replace them.
                if (result.getData() != null && cancelData.getValue() == null) {
                    cancelData.setValue(result.getData().getCancelReasonList());
                }
            }

            // The error and failure callbacks are empty, so on either one `data` is not set again.
            @Override
            public void onResultError(ErrorEntity errorEntity) {
            }

            @Override
            public void onResultFailure() {
            }
        });

        // The HTTP callbacks are forwarded one-to-one to the result listener built above.
        RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/appoint/my", params)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        resultListener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity mErrorMsg) {
                        resultListener.onResultError(mErrorMsg);
                    }

                    @Override
                    public void onSuccess(String content) {
                        resultListener.onResultSuccess(content);
                    }

                    @Override
                    public void onFailure(String error_msg, Throwable throwable) {
                        resultListener.onResultFailure();
                    }
                });
    }

}
