/*
 * Loads and deletes feature templates through the API service of an injected RestClient, each call
 * enqueued with an anonymous HttpResponseHandler. Loading reports through IOnResultListener, with
 * the body parsed into FeatureTemplateEntity. Deleting reports only success or failure through the
 * nested OnFeatureListener.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FeatureTemplateModel {
    /**
     * Package-private so FeatureTemplateModel_MembersInjector can assign it after construction.
     */
    RestClient mClient;

    @Inject
    public FeatureTemplateModel(RestClient client) {
        this.mClient = client;
    }

    /**
     * Fetches one template by templateId; start, error and failure are forwarded unchanged to a
     * non-null listener.
     */
    public void getFeatureTemplate(String templateId, final IOnResultListener<FeatureTemplateEntity> listener) {
        Call<String> detailCall = mClient.getApiService().getFeatureTemplate(templateId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    // JsonUtil parses the whole body into FeatureTemplateEntity, using a TypeToken
                    // to carry the generic type.
                    FeatureTemplateEntity entity = JsonUtil.fromJson(json, new TypeToken<FeatureTemplateEntity>() {
                    }.getType());
                    listener.onResultSuccess(entity);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        responseHandler.onStart();
        detailCall.enqueue(responseHandler);
    }

    /**
     * Success requires the body's "status" to equal "ok"; any other status gives no callback.
     * onError is empty, so a response that yields an ErrorEntity never reaches the listener, and
     * only onFailure reports a problem.
     */
    public void deleteFeatureTemplate(String memberId, String templateId, final OnFeatureListener listener) {
        Call<String> detailCall = mClient.getApiService().deleteFeatureTemplate(memberId,templateId);
        detailCall.enqueue(new HttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                try{
                    JSONObject root = new JSONObject(json);
                    // optString gives "" when status is missing, which fails the comparison, just
                    // as a body that is not valid JSON only prints a trace.
                    if (listener!=null && "ok".equals(root.optString("status"))) {
                        listener.onFeatureSuccess();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener!=null) {
                    listener.onFeatureFailure();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onStarting() {

            }
        });
    }

    /**
     * Callback for deleteFeatureTemplate; neither method carries details of the outcome.
     */
    public interface OnFeatureListener{
        void onFeatureSuccess();

        void onFeatureFailure();
    }
}
