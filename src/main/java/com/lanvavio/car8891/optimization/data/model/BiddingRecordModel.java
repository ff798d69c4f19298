/*
 * Fetches a user's bidding records and bidding history, and sends stop-bidding requests, through
 * the REST client's API service. Each call is queued asynchronously with an HttpResponseHandler
 * whose callbacks pass results to one of three listener interfaces. Record and history bodies are
 * parsed from JSON with JsonUtil and a Gson TypeToken before delivery, while stop responses are
 * not parsed. The RestClient field is assigned after construction by member injection, so it must
 * be injected before any request method runs. Every callback that notifies a listener checks it
 * for null first, so a null listener still sends the request but discards the outcome.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.BiddingHistoryEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingRecordEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;

public class BiddingRecordModel {

    /**
     * Package-private so BiddingRecordModel_MembersInjector can assign it. The constructor leaves
     * it null, so calling a request method before injection throws NullPointerException.
     */
    RestClient mClient;

    @Inject
    BiddingRecordModel() {}

    /**
     * The int type is sent as a string built by concatenation, so type 2 goes out as "2". The same
     * type value is echoed back in every record callback.
     */
    public void getBiddingRecord(String uid, final int type,
            final BiddingRecordListener listener) {
        mClient.getApiService().getBiddingRecords(uid, "" + type)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            listener.onRecordError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The body is parsed before the null-listener check, so parsing still runs
                        // when nobody is listening.
                        BiddingRecordEntity entity = JsonUtil.fromJson(response,
                                new TypeToken<BiddingRecordEntity>() {
                                }.getType());
                        if (listener != null) {
                            // Only type 1 reads the three counts, in the order in-progress,
                            // success, history, and reports them through onRecordNum before
                            // onRecordSuccess. Other types get only onRecordSuccess.
                            if (type == 1) {
                                String[] c =
                                        new String[]{entity.getCount().getInprogress(), entity.getCount().getSuccess(),
                                                entity.getCount().getHistory()};
                                listener.onRecordNum(type, c);
                            }
                            listener.onRecordSuccess(type, entity);
                        }
                    }

                    // Only the type reaches the listener; the content and throwable are dropped
                    // here.
                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onRecordFailure(type);
                        }
                    }
                });
    }

    /**
     * Uses the same getBiddingRecords endpoint with type fixed to "3", but parses the body as
     * BiddingHistoryEntity rather than BiddingRecordEntity.
     */
    public void getHistory(String uid, final BiddingHistoryListener listener) {
        mClient.getApiService().getBiddingRecords(uid, "" + 3)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            listener.onHistoryError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        BiddingHistoryEntity entity = JsonUtil.fromJson(response,
                                new TypeToken<BiddingHistoryEntity>() {
                                }.getType());
                        if (listener != null) {
                            listener.onHistorySuccess(entity);
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onHistoryFailure();
                        }
                    }
                });
    }

    /**
     * The response body is not parsed. onError is left empty, so an error-entity response produces
     * neither onStopSuccess nor onStopFailure.
     */
    public void stopBidding(String uid, String biddingId, final BiddingStopListener listener) {
        mClient.getApiService().stopBidding(uid, biddingId)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onError(ErrorEntity error) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onStopSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onStopFailure();
                        }
                    }
                });
    }

    /**
     * Each method carries the requested type, so a single listener can tell responses for
     * different types apart.
     */
    public interface BiddingRecordListener {

        void onRecordSuccess(int type, BiddingRecordEntity entity);

        void onRecordError(ErrorEntity error);

        void onRecordFailure(int type);

        /**
         * sums holds the in-progress, success and history counts in that order, and arrives only
         * for type 1.
         */
        void onRecordNum(int type, String[] sums);
    }

    public interface BiddingHistoryListener {

        void onHistorySuccess(BiddingHistoryEntity entity);

        void onHistoryError(ErrorEntity error);

        void onHistoryFailure();
    }

    /**
     * Neither callback carries data, and server error entities reach neither of them.
     */
    public interface BiddingStopListener {

        void onStopSuccess();

        void onStopFailure();
    }
}
