/*
 * Sends the three festival appointment requests and publishes their outcomes through two LiveData
 * fields. getData fetches appointment periods into data, while confirm creates appointments and
 * update changes one, both reporting into result. Each request wraps its own callbacks in a
 * ResultListener and forwards every HttpResponseHandler callback to it. Only the success path here
 * touches LiveData; error, failure and start are left to that wrapper.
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
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FBEntity;
import com.lanvavio.car8891.optimization.data.entity.FBResultEntity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class FBViewModel extends AndroidViewModel {
    /**
     * Holds the latest period data from getData. Only non-null payloads are set, so a response
     * without data leaves the previous value in place.
     */
    MutableLiveData<FBEntity> data = new MutableLiveData<>();
    /**
     * Shared by confirm and update: confirm sets the created entity and update sets null, so
     * observers must read null as a successful update.
     */
    MutableLiveData<FBResultEntity> result = new MutableLiveData<>();

    public FBViewModel(Application application) {
        super(application);
    }

    /**
     * GET to the period endpoint with token and itemId; the result arrives later through data, not
     * as a return value.
     */
    public void getData(String eid, String id) {
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                // The anonymous TypeToken subclass keeps the full generic type AbsJson2<FBEntity>,
                // so Gson can parse the nested data field into FBEntity.
                AbsJson2<FBEntity> json2 = JsonUtil.fromJson(s, new TypeToken<AbsJson2<FBEntity>>() {
                }.getType());
                if (json2.getData() != null) {
                    data.setValue(json2.getData());
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }
        });
        Map<String, String> map = new HashMap<>();
        // Null arguments are sent as empty strings rather than being left out of the map.
        map.put("token", eid == null ? "" : eid);
        map.put("itemId", id == null ? "" : id);
        RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/appoint/period", map)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        listener.onResultError(errorEntity);
                    }

                    @Override
                    public void onSuccess(String body) {
                        listener.onResultSuccess(body);
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        listener.onResultFailure();
                    }
                });
    }

    /**
     * POST to the create endpoint with the date range and any number of item ids; on success the
     * parsed FBResultEntity goes to result.
     */
    public void confirm(String eid, String startDate, String endDate, String... ids) {
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                AbsJson2<FBResultEntity> json2 = JsonUtil.fromJson(s, new TypeToken<AbsJson2<FBResultEntity>>() {
                }.getType());
                // Both the parsed wrapper and its data are checked, so a body that parses to
                // nothing leaves result unchanged.
                if (json2 != null && json2.getData() != null) {
                    result.setValue(json2.getData());
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }
        });
        Map<String, String> map = new HashMap<>();
        // Missing dates are sent as empty strings, the same as in getData.
        map.put("startTime", startDate == null ? "" : startDate);
        map.put("endTime", endDate == null ? "" : endDate);
        // Each id becomes its own indexed key: ids "a" and "b" give itemIds[0]=a and itemIds[1]=b.
        // A null or empty array sends no item keys at all.
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                map.put("itemIds[" + i + "]", ids[i]);
            }
        }
        RestClient.getInstance().getApiService().post("/api/v4/carShoppingFestival/appoint/create", map)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        listener.onResultError(errorEntity);
                    }

                    @Override
                    public void onSuccess(String body) {
                        listener.onResultSuccess(body);
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        listener.onResultFailure();
                    }
                });
    }

    /**
     * POST to the update endpoint for one appointment id with a new date range.
     */
    public void update(String eid, String startDate, String endDate, String id) {
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                // The response body is not parsed; null is set as the signal that the update went
                // through.
                result.setValue(null);
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startDate == null ? "" : startDate);
        map.put("endTime", endDate == null ? "" : endDate);
        map.put("id", id);

        RestClient.getInstance().getApiService().post("/api/v4/carShoppingFestival/appoint/update", map)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        listener.onResultError(errorEntity);
                    }

                    @Override
                    public void onSuccess(String body) {
                        listener.onResultSuccess(body);
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        listener.onResultFailure();
                    }
                });
    }
}
