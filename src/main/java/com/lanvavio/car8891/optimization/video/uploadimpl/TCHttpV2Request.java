package com.lanvavio.car8891.optimization.video.uploadimpl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadCompleteInfo;
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadStartInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Start and complete calls of the chunked video upload, sent through the app's API client. */
public class TCHttpV2Request implements INetWorkRequest {
    private final Gson mGson = new Gson();

    @Override
    public void uploadStartGet(String url, Function1<? super UploadStartInfo, Unit> success, Function1<? super String, Unit> error) {
        RestClient.getInstance().getApiService().get(url).enqueue(handler(UploadStartInfo.class, success, error));
    }

    @Override
    public void uploadCompletePost(String url, String videoId, Map<Integer, String> partInfo, Function1<? super UploadCompleteInfo, Unit> success, Function1<? super String, Unit> error) {
        JsonArray parts = new JsonArray();
        for (Map.Entry<Integer, String> part : new TreeMap<>(partInfo).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("partNumber", part.getKey());
            o.addProperty("eTag", part.getValue());
            parts.add(o);
        }
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("parts", parts.toString());
        RestClient.getInstance().getApiService().post(url, params).enqueue(handler(UploadCompleteInfo.class, success, error));
    }

    private <T> HttpResponseHandler handler(Class<T> type, Function1<? super T, Unit> success, Function1<? super String, Unit> error) {
        return new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onSuccess(String json) {
                T info;
                try {
                    info = mGson.fromJson(json, type);
                } catch (RuntimeException e) {
                    error.invoke(String.valueOf(e.getMessage()));
                    return;
                }
                success.invoke(info);
            }

            @Override
            public void onError(ErrorEntity entity) {
                error.invoke(entity.getError().getMessage());
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                error.invoke(throwable == null ? url : String.valueOf(throwable.getMessage()));
            }
        };
    }
}
