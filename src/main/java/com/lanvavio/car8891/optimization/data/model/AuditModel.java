/*
 * Fetches and checks a member's audit and certification data through the injected RestClient,
 * turning each asynchronous response into listener callbacks. getCustomerAudit,
 * getYesCertification and getOtherOrganization use Gson to read the body into a JsonEntity list,
 * and getCustomerAudit then appends extra PublishEntity rows built from the impCar object.
 * checkYesAudit reports through its own OnCheckListener and signals success only on an "ok"
 * status. showTipDialog reduces the reply to an optional title/content pair, and readTip only
 * confirms that the call completed. The three list-fetching methods call handler.onStart()
 * themselves before enqueueing; the other three only enqueue.
 */
package com.lanvavio.car8891.optimization.data.model;

import androidx.core.util.Pair;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.JsonEntity;
import com.lanvavio.car8891.optimization.data.entity.OtherOrganizationEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AuditModel {

    /**
     * When AuditModel_Factory builds the model, this field is assigned twice: once through the
     * constructor and again by field injection.
     */
    @Inject
    RestClient mClient;

    @Inject
    public AuditModel(RestClient client) {
        mClient = client;
    }

    /**
     * 获取用户审核资料
     * @param userId 会员ID
     */
    public void getCustomerAudit(String userId, String token, final IOnResultListener<List<PublishEntity>> listener) {
        // Unlike the appeal requests, the endpoint here is set by the API service, and only user
        // id and token are passed.
        Call<String> call = mClient.getApiService().getCustomerAudit(userId, token);

        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) {
                    listener.onResultError(entity);
                }
            }

            @Override
            public void onSuccess(String originalDataJson) {
                if (listener != null) {
                    // Gson fills the typed list first, so readers of the final list find the
                    // server's rows first, then one modify row, then one row per image.
                    JsonEntity<PublishEntity> jsonEntity = JsonUtil.fromJson(originalDataJson, new TypeToken<JsonEntity<PublishEntity>>(){}.getType());

                    try {
                        // The same body is parsed a second time as a plain JSONObject, because
                        // impCar is read by hand rather than through the Gson type.
                        JSONObject jsonObject = new JSONObject(originalDataJson);

                        JSONObject carJson = jsonObject.optJSONObject("impCar");
                        // A missing impCar is replaced by an empty object so the steps below still
                        // run; modify then defaults to "0" and no image rows are added.
                        if (carJson == null) {
                            carJson = new JSONObject();
                        }

                        JSONArray imageArray = carJson.optJSONArray("image");

                        PublishEntity modifyData = new PublishEntity();
                        // Whenever the body parses as JSON, exactly one modify row is appended,
                        // even when the car data is absent.
                        modifyData.setModify(carJson.optString("modify", "0"));
                        jsonEntity.getData().add(modifyData);

                        // Each image object becomes a row labelled "image", with its id as the
                        // post key and its url as the value. For example, two images yield two
                        // such rows after the modify row. A missing id or url becomes an empty
                        // string through optString.
                        if (imageArray != null && imageArray.length() > 0) {
                            for (int i = 0; i < imageArray.length(); i ++) {
                                PublishEntity picData = new PublishEntity();
                                picData.setLabel("image");
                                picData.setPost_key(imageArray.getJSONObject(i).optString("id"));
                                picData.setValue(imageArray.getJSONObject(i).optString("url"));

                                jsonEntity.getData().add(picData);
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error only logs the stack trace. Any rows already appended stay
                        // in the list, and success is still reported below.
                        e.printStackTrace();
                    }

                    // The listener gets the list held by jsonEntity, with the appended rows
                    // included.
                    listener.onResultSuccess(jsonEntity.getData());
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };

        // onStart is called directly on the calling thread before the request is queued, so it
        // runs before any response callback can fire.
        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * 获取已验证、认证组织列表
     * @param userId 会员id
     */
    public void getYesCertification(String userId, String token, final IOnResultListener<List<PublishEntity>> listener) {
        Call<String> call = mClient.getApiService().getYesCertification(userId, token);

        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) {
                    listener.onResultError(entity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    // Unlike getCustomerAudit, the list is handed over exactly as Gson built it,
                    // with no rows added.
                    JsonEntity<PublishEntity> jsonEntity = JsonUtil.fromJson(s, new TypeToken<JsonEntity<PublishEntity>>(){}.getType());

                    listener.onResultSuccess(jsonEntity.getData());
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };

        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * 获取第三方认证组织
     * @param userId 会员ID
     * @param listener 回调
     */
    public void getOtherOrganization(String userId, String token, final IOnResultListener<List<OtherOrganizationEntity>> listener) {
        Call<String> call = mClient.getApiService().getOtherOrganization(userId, token);
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (null != listener) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (null != listener) {
                    listener.onResultError(entity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (null != listener) {
                    // Same pattern with OtherOrganizationEntity as the element type; the rows come
                    // back exactly as Gson built them.
                    JsonEntity<OtherOrganizationEntity> jsonEntity = JsonUtil.fromJson(s, new TypeToken<JsonEntity<OtherOrganizationEntity>>(){}.getType());
                    listener.onResultSuccess(jsonEntity.getData());
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onResultFailure();
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * 检测已验证
     * @param userId 会员ID
     * @param checkCode 验证码
     */
    public void checkYesAudit(String userId, String token, String checkCode, final OnCheckListener listener) {
        Call<String> call = mClient.getApiService().checkYesAudit(userId, token, checkCode);

        // This handler does nothing on start, so callers of this check never get a start
        // notification.
        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) {
                    // Only the inner Error of the entity is forwarded, not the whole ErrorEntity.
                    listener.onCheckError(entity.getError());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.optString("status");

                    // A status other than "ok", including a missing one, triggers no callback at
                    // all. Neither does a body that fails to parse, so in those cases the listener
                    // hears nothing.
                    if ("ok".equals(status)) {
                        if (listener != null) {
                            listener.onCheckSuccess();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onCheckFailure();
                }
            }
        });
    }

    /**
     * 核备中-展示弹窗
     * @param userId 会员ID
     * @param listener 回调
     */
    public void showTipDialog(String userId, final IOnResultListener<Pair<String, String>> listener) {
        // Only the user id is sent, with no token.
        Call<String> call = mClient.getApiService().showTipDialog(userId);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (null != listener) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (null != listener) {
                    listener.onResultError(entity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (null != listener) {
                    try {
                        // getJSONObject and getString throw when a key is missing, so a reply
                        // without data, prompt or notifyInfo ends up in the catch below.
                        JSONObject jsonObject = new JSONObject(s).getJSONObject("data");

                        String prompt = jsonObject.getString("prompt");

                        // A prompt of "0" is the only case that yields a pair. For example, prompt
                        // "0" with title T and content C gives Pair(T, C), while prompt "1" gives
                        // null.
                        if ("0".equals(prompt)) {
                            JSONObject notifyObject = jsonObject.getJSONObject("notifyInfo");

                            String title = notifyObject.getString("title");
                            String content = notifyObject.getString("content");

                            Pair<String, String> tips = new Pair<>(title, content);

                            listener.onResultSuccess(tips);

                        } else {
                            listener.onResultSuccess(null);
                        }
                    } catch (JSONException | NullPointerException e) {
                        // Parse errors and null values also end as a success carrying null, so
                        // callers must read null as "no dialog" rather than as an error.
                        e.printStackTrace();

                        listener.onResultSuccess(null);
                    }

                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 核备中-弹窗我知道了
     * @param userId 会员ID
     * @param listener 回调
     */
    public void readTip(String userId, final IOnResultListener<Void> listener) {
        Call<String> call = mClient.getApiService().readTip(userId);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (null != listener) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (null != listener) {
                    listener.onResultError(entity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (null != listener) {
                    // The body is ignored, and success carries null because the listener's type is
                    // Void.
                    listener.onResultSuccess(null);
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Used only by checkYesAudit. It has no start event, and its success callback carries no data.
     */
    public interface OnCheckListener {
        void onCheckError(ErrorEntity.Error entity);

        void onCheckFailure();

        void onCheckSuccess();
    }

}
