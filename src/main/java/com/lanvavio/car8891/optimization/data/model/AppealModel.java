/*
 * Sends six appeal-related requests. Each public method builds a Retrofit call from a fixed
 * endpoint path and the caller's ids, queues it asynchronously, and passes the four
 * HttpResponseHandler events on to an IOnResultListener<String>. Nothing is parsed here: a
 * successful body reaches the listener as the raw string. The only state is the RestClient
 * captured at construction, so the methods can be called in any order.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import retrofit2.Call;

public class AppealModel {

    /**
     * Obtained from RestClient.getInstance() when the model is built and reused for every request
     * this instance makes; unlike the other models, it is not injected.
     */
    private RestClient client;

    public AppealModel() {
        client = RestClient.getInstance();
    }

    /**
     * 获取申诉信息
     * @param userId 会员id
     * @param listener 申诉界面信息
     */
    public void appeal(String userId, final IOnResultListener<String> listener) {
        // The endpoint address is passed on each call, not fixed by the API service, so changing a
        // path means editing this argument. Like getAppealDetail, this request sends only the user
        // id and no token.
        Call<String> call = client.getApiService().appeal("https://www.car-trade.example/api/v4/question/index", userId);

        // enqueue returns at once, so the listener learns the outcome later through the handler
        // callbacks and never from this method's return.
        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                // Every callback in this class checks the listener for null, so a null listener
                // still sends the request but nobody is told the result.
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            // The raw body and the Throwable are dropped here, so the listener only learns that
            // the call failed, with no cause attached.
            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 删除图片
     * @param userId 会员id
     * @param imgId 图片id
     */
    public void deletePic(String userId, String token, String imgId, final IOnResultListener<String> listener) {
        // Sends user id, token and image id. Whatever string the server returns on success goes to
        // the listener unparsed, so the caller must read the body itself to see whether the image
        // was removed.
        Call<String> call = client.getApiService().appealDeletePic("https://www.car-trade.example/api/v4/question/deleteImg", userId, token, imgId);

        call.enqueue(new HttpResponseHandler() {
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 确认申诉信息
     * @param userId 会员id
     * @param reason 申诉原因
     * @param imgId 图片id
     */
    public void confirm(String userId, String token, String reason, String imgId, final IOnResultListener<String> listener) {
        // The reason and image id are sent exactly as given. No check for empty or null strings
        // happens before the request, so any validation belongs to the caller or the server.
        Call<String> call = client.getApiService().confirmAppeal("https://www.car-trade.example/api/v4/question/add", userId, token, reason, imgId);

        call.enqueue(new HttpResponseHandler() {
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 获取申诉历史详情
     * @param userId 会员id
     */
    public void appealHistory(String userId, String token, String imageId, final IOnResultListener<String> listener) {
        // Besides user id and token, the history request also carries an image id, so the caller
        // needs one before asking.
        Call<String> call = client.getApiService().appealHistory("https://www.car-trade.example/api/v4/question/history", userId, token, imageId);

        call.enqueue(new HttpResponseHandler() {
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 评价申诉
     * @param userId 会员id
     * @param imageId 图片id
     * @param flag 评价标志
     */
    public void comment(String userId, String token, String imageId, String flag, final IOnResultListener<String> listener) {
        // flag is sent as a string exactly as given; this model gives its values no meaning.
        Call<String> call = client.getApiService().commentAppeal("https://www.car-trade.example/api/v4/question/evaluate", userId, token, imageId, flag);

        call.enqueue(new HttpResponseHandler() {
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 获取申诉详情
     */
    public void getAppealDetail(String userId, String imgId, final IOnResultListener<String> listener) {
        // Only the user id and image id are sent, with no token.
        Call<String> call = client.getApiService().getAppealDetail("https://www.car-trade.example/api/v4/question/detail", userId, imgId);

        call.enqueue(new HttpResponseHandler() {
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
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            // As in the other five methods, a failure reaches the listener with no details, while
            // an error passes its ErrorEntity through unchanged for the caller to inspect.
            @Override
            public void onFailure(String originalDataJson, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

}
