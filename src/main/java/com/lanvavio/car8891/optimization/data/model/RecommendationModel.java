/*
 * Requests the list for key "recently" and a second feed from getZG through a RestClient given to
 * the constructor, and reports results to listeners asynchronously. Each method creates a Retrofit
 * call and wraps the listener in an HttpResponseHandler. It then calls onStart on that handler and
 * enqueues the call. getRecommendations turns the reply into a list of RecommendEntity with
 * JsonUtil before handing it over. getZG passes the raw reply string on unchanged.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.BaseJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.RecommendEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;

/**
 * 车源推荐模块的Model实现类
 */

public class RecommendationModel {
    RestClient mClient;

    /**
     * The client is stored as given; both request methods use it immediately, so it must be
     * non-null by the time either is called.
     */
    public RecommendationModel(RestClient client) {
        mClient = client;
    }

    /**
     * onError and onFailure both end in recommendationFailure with no arguments, so the listener
     * cannot tell a server error from a transport failure and receives neither the ErrorEntity nor
     * the Throwable.
     */
    public void getRecommendations(final IRecommendationListener listener) {
        Call<String> call = mClient.getApiService().getRecommendation("recently");
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.recommendationStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.recommendationFailure();
                }
            }

            @Override
            public void onSuccess(String content) {
                // Parsing runs before the null-listener check, so the body is parsed even when
                // nobody receives it. The TypeToken carries the full generic type
                // BaseJsonEntity<List<RecommendEntity>> so JsonUtil can build the nested list, and
                // only the data part reaches the listener.
                BaseJsonEntity<List<RecommendEntity>> json = JsonUtil.fromJson(content,
                        new TypeToken<BaseJsonEntity<List<RecommendEntity>>>() {
                        }.getType());
                if (listener != null) {
                    listener.recommendationSuccess(json.getData());
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.recommendationFailure();
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * Callbacks for getRecommendations; success receives entities that are already parsed, and
     * failure carries no details.
     */
    public interface IRecommendationListener {
        void recommendationStart();

        void recommendationSuccess(List<RecommendEntity> content);

        void recommendationFailure();
    }

    /**
     * Unlike getRecommendations, the body is passed on as an unparsed string, and onError hands
     * the ErrorEntity to the listener.
     */
    public void getZG(final IOnResultListener<String> listener) {
        Call<String> call = mClient.getApiService().getZG();
        HttpResponseHandler handler = new HttpResponseHandler() {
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
                    listener.onResultSuccess(content);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }
}
