/*
 * Drives the publish flow against the API. It loads existing publish info, colors, specifications
 * and optimization options, submits the form as a multipart request, and offers two calls that
 * pass a parameter map through unchanged. Each method builds a Retrofit Call from the RestClient's
 * API service and enqueues an anonymous HttpResponseHandler that passes results to a listener,
 * parsing with JsonUtil or org.json where entities are expected. publish chooses between
 * publishObject and updatePublish depending on whether an item id is given. getOptimizations also
 * writes certification flags into a caller-owned array before reporting success.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.network.ApiService;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ColorEntity2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.JsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ParamsValues;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishOptimizationEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PublishModel {

    /**
     * Set by the constructor and again by PublishModel_MembersInjector when built through the
     * factory.
     */
    @Inject
    RestClient mClient;

    @Inject
    public PublishModel(RestClient mClient) {
        this.mClient = mClient;
    }

    public void getPublishInfo(String token, String id, final IOnResultListener<PublishJsonEntity> listener) {
        Call<String> call = mClient.getApiService().getPublishInfo(token, id);
        HttpResponseHandler handler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String rspStr) {
                if (listener != null) {
                    // The whole body is parsed as a PublishJsonEntity, not unwrapped from a
                    // JsonEntity, and parsing happens only when a listener exists.
                    PublishJsonEntity json = JsonUtil.fromJson(rspStr,
                            new TypeToken<PublishJsonEntity>() {
                            }.getType());
                    listener.onResultSuccess(json);
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    public void getColors(String id, final IOnResultListener<List<ColorEntity2>> listener) {
        // No onStart call comes before this enqueue, unlike getPublishInfo and getOptimizations.
        Call<String> call = mClient.getApiService().getColors(id);
        call.enqueue(new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String rspStr) {
                if (listener != null) {
                    JsonEntity<ColorEntity2> json = JsonUtil.fromJson(rspStr,
                            new TypeToken<JsonEntity<ColorEntity2>>() {
                            }.getType());
                    // Only the data list is passed on; the wrapper around it is dropped.
                    listener.onResultSuccess(json.getData());
                }
            }
        });
    }

    public void getSpecifications(String styleId, String applType, String brandId, String modelId,
                                  String token, final OnSpecificationsListener listener) {
        Call<String> call = mClient.getApiService().getSpecifications(styleId, applType, brandId,
                modelId, token);
        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onSpecificationsFailure();
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onSpecificationsFailure();
                }
            }

            // Left empty, so callers of getSpecifications get no start notification; both error
            // paths map to onSpecificationsFailure without details.
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    JsonEntity<PublishEntity> json = JsonUtil.fromJson(content,
                            new TypeToken<JsonEntity<PublishEntity>>() {
                            }.getType());
                    listener.onSpecificationsSuccess(json.getData());
                }
            }
        });
    }

    /**
     * isChecks must have at least three elements and is written from the response callback, before
     * onResultSuccess is called. Entries are only ever set to true, never cleared, so the caller
     * has to reset them between requests.
     */
    public void getOptimizations(String token, String itemId, final IOnResultListener<PublishOptimizationEntity>
            listener, final boolean[] isChecks) {
        Call<String> call = mClient.getApiService().getOptimizations(token, itemId);
        HttpResponseHandler handler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    PublishOptimizationEntity entity = JsonUtil.fromJson(json,
                            new TypeToken<PublishOptimizationEntity>() {
                            }.getType());

                    try {
                        // A second parse with org.json reads dealer_message, which defaults to an
                        // empty string through optString, and then the certification array.
                        JSONObject dataJsonObject = new JSONObject(json);
                        entity.setAlertJson(dataJsonObject.optString("dealer_message"));
                        // getJSONArray throws when certification is missing. The exception is
                        // caught below, leaving the flags untouched while the alert text is
                        // already set.
                        JSONArray jsonArray = dataJsonObject.getJSONArray("certification");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            // Each entry's value maps to one slot: "yes" to 0, "save" to 1,
                            // "other" to 2, and anything else is ignored. Example:
                            // [{"value":"yes"},{"value":"other"}] turns an all-false array into
                            // {true, false, true}.
                            if ("yes".equals(jsonArray.getJSONObject(index).getString("value"))) {
                                isChecks[0] = true;
                            } else if ("save".equals(jsonArray.getJSONObject(index).getString("value"))) {
                                isChecks[1] = true;
                            } else if ("other".equals(jsonArray.getJSONObject(index).getString("value"))) {
                                isChecks[2] = true;
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Also reached after a JSONException, so the entity is delivered even when the
                    // extra fields could not be read.
                    listener.onResultSuccess(entity);

                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    public void publish(String token, String itemId, ParamsValues mPv, ParamsValues mImagePv, final
    OnPublishListener listener) {
        ApiService apiService = mClient.getApiService();
        MultipartBody.Builder mMultipartBuilder = new MultipartBody.Builder();
        mMultipartBuilder.setType(MultipartBody.FORM);
        // mPv and mImagePv hold parallel lists: the name at index i pairs with the value at index
        // i, so each values list must be at least as long as its params list.
        for (int i = 0; i < mPv.getParams().size(); i++) {
            mMultipartBuilder.addFormDataPart(mPv.getParams().get(i), mPv.getValues().get(i));
        }
        for (int i = 0; i < mImagePv.getParams().size(); i++) {
            mMultipartBuilder.addFormDataPart(mImagePv.getParams().get(i), mImagePv.getValues().get(i));
        }
        // Parts go in the order text fields, image fields, token, then item_id, and item_id is
        // added only when an id was given.
        mMultipartBuilder.addFormDataPart("token", token);
        if (!TextUtils.isEmpty(itemId)) {
            mMultipartBuilder.addFormDataPart("item_id", itemId);
        }

        MultipartBody mMultipartBody = mMultipartBuilder.build();
        // TextUtils.isEmpty treats null and "" alike, so either one goes to publishObject, while
        // any non-empty itemId goes to updatePublish.
        Call<String> call = TextUtils.isEmpty(itemId) ? apiService.publishObject(mMultipartBody) : apiService
                .updatePublish(mMultipartBody);
        call.enqueue(new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    // Passes only the nested ErrorEntity.Error from getError to the listener.
                    listener.onPublishError(error.getError());
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onPublishFailure();
                }
            }

            // Left empty, so publishing reports no start to the listener.
            @Override
            public void onStarting() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (listener != null) {
                        // optString returns "" when data is absent. If the body is not a JSON
                        // object, the exception is caught and the listener is not told anything.
                        listener.onPublishSuccess(jsonObject.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取上奧迪地区列表
    public void getSellToAudiRegions(Map<String, String> params, final IOnResultListener<String> listener) {
        // params are passed on unchanged, and the raw response string goes to the listener without
        // parsing.
        Call<String> call = mClient.getApiService().getSellToAudiRegions(params);
        HttpResponseHandler handler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    listener.onResultSuccess(json);
                }
            }
        };
        call.enqueue(handler);
    }


    public void sellToAudi(Map<String, String> params, final IOnResultListener<String> listener) {
        // Same pattern as the region lookup: the map goes out as given and the raw body comes back
        // unparsed.
        Call<String> call = mClient.getApiService().sellToAudi(params);
        HttpResponseHandler handler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    listener.onResultSuccess(json);
                }
            }
        };
        call.enqueue(handler);
    }

    /**
     * Used only by getSpecifications, which hands over the data list of a JsonEntity of
     * PublishEntity.
     */
    public interface OnSpecificationsListener {
        void onSpecificationsSuccess(List<PublishEntity> entity);

        void onSpecificationsFailure();
    }

    /**
     * Used by publish. onPublishSuccess gets the response's data field as a string, onPublishError
     * gets the nested error object, and onPublishFailure covers transport failures.
     */
    public interface OnPublishListener {
        void onPublishSuccess(String msg);

        void onPublishError(ErrorEntity.Error error);

        void onPublishFailure();
    }
}
