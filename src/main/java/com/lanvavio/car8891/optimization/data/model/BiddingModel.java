/*
 * Handles the purchase-bidding flow for a member: checking whether the bidding rules were read,
 * marking them read, loading the price range and rank, loading bidding data and confirming a bid.
 * Each method queues one asynchronous request and uses org.json to turn the body into plain
 * strings for one of the listener interfaces declared at the end of the class. Several handler
 * events are left empty, so some outcomes produce no callback. The RestClient injected at
 * construction is the only shared state.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BiddingModel {

    @Inject
    RestClient mClient;

    @Inject
    public BiddingModel(RestClient client) {
        mClient = client;
    }

    /**
     * 检测是否阅读采购规则
     * @param userId 会员ID
     * @param listener 回调
     */
    public void isReadRule(String userId, final String bidding, final RuleStatusListener listener) {
        // bidding is captured as final so it can be handed back unchanged through
        // onRuleStatusTrue.
        Call<String> call = mClient.getApiService().isReadBiddingRule(userId, bidding);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.optString("status");

                    // Only the exact string "0" counts as rules read. The listener is used here
                    // without a null check, so callers must pass a non-null one.
                    if (status.equals("0")) {
                        listener.onRuleStatusTrue(bidding);
                    } else {
                        // Any other status is read as a number, for example "2" becomes 2. A
                        // missing or non-numeric status gives 0.
                        int statu = jsonObject.optInt("status");
                        // message falls back to an empty string when the key is absent.
                        listener.onRuleStatusFalse(statu, jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and failures are ignored, so in those cases a caller waiting on this check
            // gets no callback.
            @Override
            public void onFailure(String s, Throwable throwable) {

            }
        });
    }

    /**
     * 阅读规则
     * @param userId 会员ID
     * @param listener 回调
     */
    public void readRule(String userId, ReadStatusListener listener) {
        // Marks the rules as read for the user and maps the reply onto the two ReadStatusListener
        // callbacks.
        Call<String> call = mClient.getApiService().readBiddingRule(userId);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.optString("status");

                    // Any status other than "ok", including an empty one, calls onReadStatusFalse;
                    // a body that fails to parse calls neither callback.
                    if (status.equals("ok")) {
                        listener.onReadStatusTrue();
                    } else {
                        listener.onReadStatusFalse();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }
        });
    }

    /**
     * 获取采购价格区间/排名信息
     * @param userId 会员ID
     * @param listener 回调
     */
    public void getBiddingRange(String userId, String token, final BiddingRangeListener listener) {
        Call<String> call = mClient.getApiService().getBiddingRange(userId, token);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            // Error responses are not passed on, so only onFailure reaches this listener besides
            // success.
            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (null != listener) {
                        // The range comes from data and the rank from rank_info. optJSONObject
                        // returns null when either is missing, so the reply must contain both
                        // objects before onRangeSuccess can be reached.
                        JSONObject rangeJsonObject = jsonObject.optJSONObject("data");

                        String min = rangeJsonObject.optString("min", "");
                        String max = rangeJsonObject.optString("max", "");

                        // min and max default to empty strings. For example, min 100 and max 200
                        // give "100-200", while a data object with neither gives "-".
                        String range = min + "-" + max;

                        JSONObject rankJsonObject = jsonObject.optJSONObject("rank_info");

                        String price = rankJsonObject.optString("price");
                        String rank = rankJsonObject.optString("rank");

                        // The arguments are passed in the order range, rank, price, matching
                        // BiddingRangeListener.
                        listener.onRangeSuccess(range, rank, price);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onRangeFailure();
                }
            }
        });
    }

    /**
     * 获取采购数据
     * @param userId 会员ID
     * @param listener 回调
     */
    public void getBiddingData(String userId, String token, final String bidding, final BiddingDataListener listener) {
        Call<String> call = mClient.getApiService().getBiddingData(userId, token, bidding);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {
                if (null != listener) {
                    // The bidding id is sent back with the error type and message so the caller
                    // can tell which bidding failed.
                    listener.onDataError(bidding, entity.getError().getType(), entity.getError().getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // Here the range sits in a top-level range object, not under data as in
                        // getBiddingRange. optString without a default still gives empty strings
                        // when min or max is missing.
                        JSONObject rangeJsonObject = jsonObject.optJSONObject("range");

                        String min = rangeJsonObject.optString("min");
                        String max = rangeJsonObject.optString("max");

                        String range = min + "-" + max;

                        String rank = jsonObject.optString("rank");

                        // rank and message are both read from the top level of the reply.
                        String message = jsonObject.optString("message");

                        listener.onDataSuccess(range, rank, message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onDataFailure();
                }
            }
        });
    }

    /**
     * 确认采购数据
     * @param userId 会员ID
     * @param listener 回调
     */
    public void confirmBidding(String userId, String token, String bidding, final ConfirmListener listener) {
        // All three strings are sent exactly as given, with no checks beforehand.
        Call<String> call = mClient.getApiService().confirmBidding(userId, token, bidding);

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String s) {
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        String status = jsonObject.optString("status");

                        // Success is reported only for status "ok". Any other status, an error
                        // response or a body that fails to parse leaves the listener uncalled;
                        // only onFailure reports the remaining path.
                        if ("ok".equals(status)) {
                            listener.onConfirmSuccess();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (null != listener) {
                    listener.onConfirmFailure();
                }
            }
        });
    }

    public interface RuleStatusListener {
        void onRuleStatusTrue(String bidding);

        void onRuleStatusFalse(int status, String message);
    }

    public interface ReadStatusListener {
        void onReadStatusTrue();

        void onReadStatusFalse();
    }

    public interface ConfirmListener {
        void onConfirmSuccess();

        void onConfirmFailure();
    }

    public interface BiddingRangeListener {
        void onRangeSuccess(String range, String rank, String price);

        void onRangeFailure();
    }

    /**
     * The only listener here with a separate error path; onDataError receives the bidding id that
     * getBiddingData captured.
     */
    public interface BiddingDataListener {
        void onDataSuccess(String range, String rank, String message);

        void onDataError(String bidding, String errorType, String errorMessage);

        void onDataFailure();
    }



}
