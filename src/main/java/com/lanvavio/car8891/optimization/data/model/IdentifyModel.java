/*
 * Handles seller identity verification through three requests. getData loads the current audit
 * record with its option lists, sendSellerInfo submits form fields, and checkSellerIdentify asks
 * for a check result. The client comes in through the constructor. getData and sendSellerInfo
 * parse the reply with org.json and report success only when status is "ok", while
 * checkSellerIdentify passes the raw body on. None of the three calls onStart before enqueueing.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.SellerIdentifyEntity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class IdentifyModel {

    private RestClient mClient;

    public IdentifyModel(RestClient mClient) {
        this.mClient = mClient;
    }

    /**
     * Requests the record with the action "user_init". On success it builds a SellerIdentifyEntity
     * holding the incomplete flag, the seller info, the type options and the year options.
     */
    public void getData(String sellerId, final IOnResultListener<SellerIdentifyEntity> listener) {
        Call<String> calls = mClient.getApiService().getSellerIdentifyData(sellerId, "user_init");
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject rootObject = new JSONObject(response);
                    // A missing status throws and is reported as a failure. Any status other than
                    // "ok" returns here, so neither success nor failure reaches the listener.
                    if (!"ok".equals(rootObject.getString("status"))) {
                        return;
                    }
                    SellerIdentifyEntity entity = new SellerIdentifyEntity();
                    // data, issue_type and year_list must be present; a missing one throws
                    // JSONException, which the catch below reports as a failure.
                    JSONObject dataObject = rootObject.getJSONObject("data");
                    // Only an is_need_full value of exactly 1 marks the record incomplete. An
                    // absent key or any other value counts as complete.
                    entity.setIncomplete(1 == dataObject.optInt("is_need_full", 0));
                    // audit_info is optional. When it is absent, every info field becomes an empty
                    // string. When it is present, all five keys are required, and a missing one
                    // throws into the catch.
                    JSONObject userObject = dataObject.optJSONObject("audit_info");
                    SellerIdentifyEntity.SellerInfo info = new SellerIdentifyEntity.SellerInfo();
                    if (userObject != null) {
                        info.setDate(userObject.getString("issue_date"));
                        info.setId(userObject.getString("idcard"));
                        info.setImage(userObject.getString("card_pic"));
                        info.setName(userObject.getString("real_name"));
                        info.setType(userObject.getString("issue_type"));
                    } else {
                        info.setDate("");
                        info.setId("");
                        info.setImage("");
                        info.setName("");
                        info.setType("");
                    }

                    entity.setInfo(info);
                    JSONObject typeObject = dataObject.getJSONObject("issue_type");
                    // row 0 holds the labels, row 1 the matching keys
                    String[][] types = new String[2][3];
                    // Exactly three type options are read, under the fixed keys "1" to "3", and a
                    // missing key throws.
                    types[0][0] = typeObject.getString("1");
                    types[0][1] = typeObject.getString("2");
                    types[0][2] = typeObject.getString("3");
                    types[1][0] = "1";
                    types[1][1] = "2";
                    types[1][2] = "3";
                    entity.setTypes(types);
                    JSONArray array = dataObject.getJSONArray("year_list");
                    // Each year_list element is read as a one-entry object: the first key its
                    // iterator yields goes to row 1, and that key's value goes to row 0. For
                    // example, [{"k1":"A"},{"k2":"B"}] gives keys {k1,k2} and labels {A,B}. Extra
                    // keys in an element are ignored, and an empty year_list gives two zero-length
                    // rows. An empty element makes it.next throw NoSuchElementException, which the
                    // JSONException catch does not handle.
                    String[][] years = new String[2][array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Iterator<String> it = jsonObject.keys();
                        years[1][i] = it.next();
                        years[0][i] = jsonObject.getString(years[1][i]);
                    }
                    entity.setYears(years);
                    if (listener != null) listener.onResultSuccess(entity);
                } catch (JSONException e) {
                    // A parse failure is logged and reported to the listener as a failure.
                    e.printStackTrace();
                    if (listener != null) listener.onResultFailure();
                }
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.onResultFailure();
            }
        };
        calls.enqueue(handler);
    }

    public void sendSellerInfo(Map<String, String> params, final ISendListener listener) {
        // Posts params to an address built by joining three literal pieces with String.format.
        // onStarting is empty, so the caller gets no start signal.
        mClient.getApiService().httpPost(String.format("%s%s%s", "https://www.carmarket.example/api/v3/","u/authenticate/", "?action=user_add_new"), params).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) listener.sendError(entity);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject rootObject = new JSONObject(response);
                    // The outer if has no braces, so sendSuccess runs only when status is "ok" and
                    // a listener is present. Any other status produces no callback, while a
                    // missing status or invalid JSON leads to sendFailure.
                    if ("ok".equals(rootObject.getString("status")))
                        if (listener != null) listener.sendSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) listener.sendFailure();
                }
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.sendFailure();
            }
        });
    }

    public void checkSellerIdentify(String sellerId, final ICheckListener listener) {
        // Sends the "check" action and forwards the body untouched, leaving its meaning to the
        // listener.
        mClient.getApiService().checkSellerIdentify(sellerId, "check").enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) listener.checkError(entity);
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) listener.checkSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.checkFailure();
            }
        });
    }

    /**
     * Callbacks for sendSellerInfo. sendError carries the ErrorEntity, sendSuccess carries the raw
     * response, and sendFailure covers both transport failures and replies that cannot be parsed.
     */
    public interface ISendListener {
        void sendError(ErrorEntity entity);
        void sendSuccess(String result);
        void sendFailure();
    }

    /**
     * Callbacks for checkSellerIdentify, each mapped directly from the handler's error, success or
     * failure.
     */
    public interface ICheckListener {
        void checkError(ErrorEntity entity);
        void checkSuccess(String result);
        void checkFailure();
    }
}
