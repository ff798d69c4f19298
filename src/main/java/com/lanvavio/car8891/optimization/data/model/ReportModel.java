/*
 * Wraps five report-related API calls on the RestClient from getInstance, each reporting to an
 * IOnResultListener through an anonymous HttpResponseHandler given directly to enqueue. The
 * methods differ in how a reply that reaches onSuccess is judged. getReportList parses it with
 * JsonUtil, and initReport reads its fields by hand with org.json. confirm and deleteImg succeed
 * only on status "ok", while canReport treats any such reply as success. In every method onError
 * forwards the ErrorEntity, onFailure calls onResultFailure without details, and all callbacks are
 * skipped when the listener is null.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.KeyValueEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportListJsonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ReportModel {

    /**
     * Taken from RestClient.getInstance when the model is constructed, so the model needs no
     * injection before use.
     */
    private RestClient mClient = RestClient.getInstance();

    /**
     * All four arguments go straight to the API service; no paging arithmetic happens here.
     */
    public void getReportList(String recommendType, int page, int pageSize, int isFrom, final IOnResultListener<List<ReportItemEntity>> listener) {

        Call<String> call = mClient.getApiService().getReportList(recommendType, page, pageSize, isFrom);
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
                if (listener != null) {
                    ReportListJsonEntity json = JsonUtil.fromJson(content, new TypeToken<ReportListJsonEntity>() {
                    }.getType());
                    // Only the data list of the parsed ReportListJsonEntity reaches the listener;
                    // the rest of the wrapper is dropped.
                    listener.onResultSuccess(json.getData());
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

    /**
     * Builds a ReportEntity by hand from the reply. Unless parsing throws, onResultSuccess is
     * called: a status other than "ok" or a missing data object yields a ReportEntity with no
     * fields filled, not a failure.
     */
    public void initReport(String itemId, String isFrom, final IOnResultListener<ReportEntity> listener) {

        Call<String> call = mClient.getApiService().initReport(itemId, isFrom);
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
                if (listener != null) {
                    ReportEntity entity = new ReportEntity();
                    try {
                        JSONObject json = new JSONObject(content);
                        // optJSONObject returns null when "data" is absent or not an object, which
                        // leads to the empty-entity path instead of an exception; getString on
                        // "status" still throws if that key is missing.
                        JSONObject data = json.optJSONObject("data");
                        if ("ok".equals(json.getString("status")) && data != null) {
                            // Each getString throws JSONException when its key is absent, so one
                            // missing field turns the whole reply into onResultFailure and the
                            // partly filled entity is discarded.
                            entity.item_id = data.getString("item_id");
                            entity.auto_title = data.getString("auto_title");
                            entity.image = data.getString("image");
                            entity.auto_price = data.getString("auto_price");
                            entity.shop_name = data.getString("shop_name");
                            entity.visitDate = data.getString("visitDate");
                            entity.timeRange = data.getString("timeRange");
                            entity.phone = data.getString("phone");
                            entity.rnd = data.getString("rnd");
                            // The JSON key is "verify_code" although the field is verifyCode, so
                            // renaming either side breaks this mapping.
                            entity.verifyCode = data.getString("verify_code");
                            List<KeyValueEntity> reasons = new ArrayList<>();
                            // Each element of "reason" becomes one KeyValueEntity; for example
                            // [{"label":"x","value":"1"}] gives one entry with label "x" and value
                            // "1". A missing "reason" key throws and leads to onResultFailure.
                            JSONArray array = data.getJSONArray("reason");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                KeyValueEntity reason = new KeyValueEntity();
                                reason.setLabel(array.getJSONObject(i).getString("label"));
                                reason.setValue(array.getJSONObject(i).getString("value"));
                                reasons.add(reason);
                            }
                            entity.reasons = reasons;
                        }
                        // Reached both after a full parse and when the status check fails, so
                        // listeners must cope with an entity whose fields are unset.
                        listener.onResultSuccess(entity);
                    } catch (JSONException e) {
                        // Parse errors are printed and then reported as onResultFailure with no
                        // details, so the listener sees them the same way as a transport failure.
                        e.printStackTrace();
                        listener.onResultFailure();
                    }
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

    /**
     * requestParam is handed to the API service unchanged; the result type is Void, so success
     * carries null.
     */
    public void confirm(Map<String, String> requestParam, final IOnResultListener<Void> listener) {

        Call<String> call = mClient.getApiService().confirmReport(requestParam);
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
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // Only an "ok" status calls onResultSuccess; any other status, or a parse
                        // error, calls onResultFailure.
                        if ("ok".equals(json.getString("status"))) {
                            listener.onResultSuccess(null);
                        } else {
                            listener.onResultFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onResultFailure();
                    }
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

    /**
     * Both ids go straight to the API service; the reply is judged by its status exactly as in
     * confirm.
     */
    public void deleteImg(String imgId, String itemId, final IOnResultListener<Void> listener) {

        Call<String> call = mClient.getApiService().deleteReportImg(imgId, itemId);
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
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // As in confirm, a status other than "ok" or a parse error calls
                        // onResultFailure.
                        if ("ok".equals(json.getString("status"))) {
                            listener.onResultSuccess(null);
                        } else {
                            listener.onResultFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onResultFailure();
                    }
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

    /**
     * The reply body is never read here: any response that reaches onSuccess counts as success and
     * the listener receives null.
     */
    public void canReport(String itemId, String isFrom, final IOnResultListener<Void> listener) {

        Call<String> call = mClient.getApiService().canReport(itemId, isFrom);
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
                if (listener != null) {
                    listener.onResultSuccess(null);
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
