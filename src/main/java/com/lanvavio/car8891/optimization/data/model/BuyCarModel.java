/*
 * Issues the car-listing requests: main list, featured list, movie list, car count, a GTM tracking
 * fetch and deal news. The list, featured, movie and GTM methods build an HttpResponseHandler and
 * call its onStart before enqueue; getCount and getMovie enqueue directly. Most handlers pass raw
 * string responses to a listener specific to the method. getDataGtm has no listener: it parses the
 * body with fastjson and passes the data array to GTMManager. Every handler built here leaves
 * onError empty. getDealNews uses RestClient.getInstance() instead of the field that the members
 * injector sets.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.gtm.GTMManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import javax.inject.Inject;

import retrofit2.Call;

public class BuyCarModel {
    /**
     * Set after construction by BuyCarModel_MembersInjector; every request method except
     * getDealNews throws NullPointerException if it is called before injection.
     */
    RestClient mClient;

    @Inject
    public BuyCarModel() {}

    /**
     * When more is true, onDataResultStart is skipped. A first load with more=false reports the
     * start, while a follow-up call with more=true does not. cacheMark is passed through to
     * getBuyCarList unchanged.
     */
    public void getData(String cacheMark, boolean more, final OnDataResultListener listener) {
        Call<String> list = mClient.getApiService().getBuyCarList(cacheMark);
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (!more && listener != null) {
                    listener.onDataResultStart();
                }
            }

            // Error entities produce no callback, so the listener hears only success or failure.
            @Override
            public void onError(ErrorEntity entity) {
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onDataResultSuccess(response);
                }
            }

            // Unlike the booking and bidding models, the message and throwable are passed on to
            // the listener.
            @Override
            public void onFailure(String message, Throwable error) {
                if (listener != null) {
                    listener.onDataResultFailure(message, error);
                }
            }
        };
        handler.onStart();
        list.enqueue(handler);
    }

    public void getFeaturedData(String cacheMark, final OnFeatureResultListener listener) {
        // The second argument is always the fixed string "mobile"; only cacheMark varies.
        Call<String> featuredList =
                mClient.getApiService().getFeaturedList(cacheMark, "mobile");
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onFeatureResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onFeatureResultSuccess(response);
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if (listener != null) {
                    listener.onFeatureResultFailure(message, error);
                }
            }
        };
        handler.onStart();
        featuredList.enqueue(handler);
    }

    /**
     * mLabel goes unchanged to getMovieList. The three callbacks map one-to-one onto
     * OnMovieResultListener.
     */
    public void getMovieData(String mLabel, final OnMovieResultListener listener) {
        Call<String> movieList = mClient.getApiService().getMovieList(mLabel);
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onMovieResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onMovieResultSuccess(response);
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if (listener != null) {
                    listener.onMovieResultFailure(message, error);
                }
            }
        };
        handler.onStart();
        movieList.enqueue(handler);
    }

    /**
     * context is kept by the handler until the response arrives. The only effect is the GTMManager
     * call, since no listener is notified.
     */
    public void getDataGtm(final Context context, String mCacheMark) {
        Call<String> list = mClient.getApiService().getBuyCarListGtm(mCacheMark);
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onSuccess(String response) {
                JSONArray data = null;
                try {
                    // A null or empty body skips parsing. Any exception from parsing or from
                    // setGtmEvent is caught and printed, so nothing escapes onSuccess.
                    if (response != null && !response.equals("")) {
                        data = JSON.parseObject(response).getJSONArray("data");
                        GTMManager.setGtmEvent(context, "gtm", data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {

            }
        };
        handler.onStart();
        list.enqueue(handler);
    }

    /**
     * Relays through IOnResultListener<String>. Failure drops its content and throwable, and error
     * entities are ignored.
     */
    public void getCount(String mCacheMark, final IOnResultListener<String> listener) {
        mClient.getApiService().getCarCount(mCacheMark).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onResultSuccess(response);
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
     * Sends the same getCarCount request as getCount with the same relay, and does not touch
     * getMovieList.
     */
    public void getMovie(String mCacheMark, final IOnResultListener<String> listener) {
        mClient.getApiService().getCarCount(mCacheMark).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onResultSuccess(response);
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
     * The caller supplies the handler, so every callback is the caller's. Going through
     * RestClient.getInstance() means this works even before mClient is injected.
     */
    public void getDealNews(String type, HttpResponseHandler handler) {
        RestClient.getInstance().getApiService().getDealNews(type).enqueue(handler);
    }

    /**
     * Start fires only when getData is called with more=false; failure carries the message and
     * throwable from the handler.
     */
    public interface OnDataResultListener {

        void onDataResultStart();

        void onDataResultSuccess(String result);

        void onDataResultFailure(String content, Throwable error);
    }

    /**
     * Start always fires here, because getFeaturedData has no more flag.
     */
    public interface OnFeatureResultListener {

        void onFeatureResultStart();

        void onFeatureResultSuccess(String result);

        void onFeatureResultFailure(String content, Throwable error);
    }

    public interface OnMovieResultListener {

        void onMovieResultStart();

        void onMovieResultSuccess(String result);

        void onMovieResultFailure(String content, Throwable error);
    }
}
