/*
 * Sends data to fixed endpoints and ignores every outcome. Each method builds a request body,
 * either given by the caller or serialized here, queues it through the shared client's API
 * service, and attaches a callback whose success and failure handlers are empty. Nothing is
 * returned or reported, so callers cannot learn whether a send worked.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ArrivedNotificationEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelegraphModel {

    private RestClient client;

    public TelegraphModel() {
        client = RestClient.getInstance();
    }

    /**
     * Sends the caller's prebuilt body unchanged to a fixed URL through the telegraph call.
     */
    public void didi(RequestBody body) {
        String url = "https://dc.listing.example/api/behavioral_push";
        Call<String> call = client.getApiService().telegraph(url, body);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }
        };
        // enqueue returns at once, and the empty callback drops both the response and any error.
        call.enqueue(callback);
    }

    public void arrived(String title, String content, String sendTime) {
        String url = "https://dc.listing.example/api/pushDataCollection";
        // The TypeToken type tells JsonUtil to serialize the entity as an
        // ArrivedNotificationEntity.
        Type type = new TypeToken<ArrivedNotificationEntity>(){}.getType();
        // The platform field is always the literal "android"; title, content and sendTime are
        // passed on as given.
        ArrivedNotificationEntity entity =
            new ArrivedNotificationEntity(title, content, "android", sendTime);
        String json = JsonUtil.toJson(entity, type);
        // Wraps the JSON text as an application/json request body.
        RequestBody rbody = RequestBody.create(MediaType.parse("application/json"), json);
        Call<String> call = client.getApiService().arrived(url, rbody);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }
        };
        call.enqueue(callback);
    }

    public void whisper(JSONObject body) {
        String url = "https://dc.listing.example/api/genericBulk";
        // The JSONObject is sent as its toString() text. A null body throws here, before any
        // request is made.
        RequestBody rbody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Call<String> call = client.getApiService().whisper(url, rbody);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }
        };
        call.enqueue(callback);
    }
}
