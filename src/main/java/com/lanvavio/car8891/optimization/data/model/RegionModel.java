/*
 * Requests getShopRegions with the RestClient from getInstance and reshapes the parsed reply into
 * an ordered map. Each key is a region label and maps to that region's child entries as
 * label-value pairs. The listener hears of start, error, success and failure through an anonymous
 * HttpResponseHandler passed straight to enqueue. No onStart call is made on that handler first,
 * unlike the models that keep a handler variable.
 */
package com.lanvavio.car8891.optimization.data.model;

import androidx.core.util.Pair;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.RegionJsonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

public class RegionModel {
    /**
     * Taken from RestClient.getInstance when the model is constructed, so no injection step is
     * needed before getRegions is called.
     */
    private RestClient client = RestClient.getInstance();

    public void getRegions(final IOnResultListener<LinkedHashMap<String, List<Pair<String, String>>>> listener) {

        Call<String> call = client.getApiService().getShopRegions();
        call.enqueue(new HttpResponseHandler() {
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
                // The reply is parsed only when a listener is present, since the map is built
                // solely to be delivered.
                if (listener != null) {
                    RegionJsonEntity json = JsonUtil.fromJson(content, new TypeToken<RegionJsonEntity>() {
                    }.getType());

                    // LinkedHashMap keeps regions in the order the server lists them. For example,
                    // data [{label "A", child [{label "a1", value "1"}, {label "a2", value "2"}]}]
                    // becomes {"A": [("a1","1"), ("a2","2")]}. A repeated region label replaces
                    // the earlier list with the later one but keeps the key's first position.
                    LinkedHashMap<String, List<Pair<String, String>>> map = new LinkedHashMap<>();
                    List<Pair<String, String>> li;  // 某个区下面的商圈列表
                    for (RegionJsonEntity.DataBean bean : json.getData()) {
                        // A new list is made for each region before its children are added, so no
                        // list is shared between keys, and a region with an empty child list maps
                        // to an empty list.
                        li = new ArrayList<>();
                        map.put(bean.getLabel(), li);

                        for (RegionJsonEntity.DataBean.ChildBean b : bean.getChild()) {
                            li.add(new Pair<>(b.getLabel(), b.getValue()));
                        }
                    }

                    listener.onResultSuccess(map);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }
}
