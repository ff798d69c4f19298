/*
 * Sends the home screen's network requests through the injected RestClient and passes each result
 * to a listener supplied by the caller. Each method follows the same path: it builds a Retrofit
 * Call, wraps the listener in an anonymous HttpResponseHandler, calls onStart on that handler and
 * then enqueues the call, so the reply arrives asynchronously. The handler forwards each outcome
 * only after checking that the listener is not null. getHomeData and getHomeNews parse the JSON
 * body before delivering it, while the other three methods pass the raw response string through.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FuckBaseJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeConditionJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeDataEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeNewsList;
import com.lanvavio.car8891.optimization.data.entity.HotItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeModel {

    /**
     * Package-private so that HomeModel_MembersInjector can assign it. It must be set before any
     * request method runs, because each one dereferences it.
     */
    RestClient mClient;

    /** 首页数据 */
    public void getHomeData(final IHomeDataListener listener) {
        // Results go to the dedicated IHomeDataListener instead of IOnResultListener. Both onError
        // and onFailure end in homeDataFailure, so the listener cannot tell a server error from a
        // transport failure.
        Call<String> calls = mClient.getApiService().getHomeData();
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) listener.homeDataStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                if (listener != null) listener.homeDataFailure();
            }

            @Override
            public void onSuccess(String response) {
                // The body is parsed with an explicit TypeToken. The new entity takes the on-sale
                // count from data, gets no ad, and receives a hot list that is assembled in three
                // parts below.
                HomeConditionJsonEntity jsonEntity = JsonUtil.fromJson(response, new TypeToken<HomeConditionJsonEntity>() {
                }.getType());
                HomeDataEntity entity = new HomeDataEntity();
                entity.setOnsale(jsonEntity.getData().getCount());
                entity.setAd(null);

                // The hot list is ordered as every price condition, then exactly nine brands, then
                // one closing "more" entry. For example, 4 price entries give a list of 4 + 9 + 1
                // = 14 items.
                List<HotItemEntity> hotList = new ArrayList<>();
                for (HomeConditionJsonEntity.DataBean.ConditionBean price : jsonEntity.getData().getPrice()) {
                    HotItemEntity hotItem = new HotItemEntity();
                    hotItem.setImage(price.getImage());
                    hotItem.setName(price.getName());
                    hotItem.setType("price");
                    hotItem.setOptions(price.getFields());
                    hotList.add(hotItem);
                }
                // Only brands at indices 0 to 8 are read, and any further brands are dropped. If
                // the brands list holds fewer than nine entries, get throws
                // IndexOutOfBoundsException inside onSuccess before the listener is reached.
                for (int i = 0; i < 9; i++) {
                    HomeConditionJsonEntity.DataBean.ConditionBean brand = jsonEntity.getData().getBrands().get(i);
                    HotItemEntity item = new HotItemEntity();
                    item.setImage(brand.getImage());
                    item.setName(brand.getName());
                    item.setType("brand");
                    item.setOptions(brand.getFields());
                    hotList.add(item);
                }
                // This closing entry has no options. Its type "more" is what separates it from the
                // "price" and "brand" items.
                HotItemEntity more = new HotItemEntity();
                more.setImage("drawable://2131231501");
                more.setName("更多");
                more.setType("more");
                hotList.add(more);
                entity.setHot(hotList);

                if (listener != null) listener.homeDataSuccess(entity);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.homeDataFailure();
            }
        };
        handler.onStart();
        calls.enqueue(handler);
    }

    /**
     * Callbacks for getHomeData. homeDataStart is forwarded from onStarting, homeDataSuccess
     * receives the assembled entity, and homeDataFailure covers both error and failure.
     */
    public interface IHomeDataListener {
        void homeDataStart();
        void homeDataSuccess(HomeDataEntity result);
        void homeDataFailure();
    }

    /** 首页資訊集合 */
    public void getHomeNews(final IOnResultListener<HomeNewsList> listener) {
        // Unlike getHomeData, this method parses the JSON only when a listener is present, and
        // errors keep their ErrorEntity through onResultError. The reply is read through the
        // generic wrapper entity, and only its data payload, a HomeNewsList, is delivered.
        Call<String> calls = mClient.getApiService().getHomeNews();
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
                if (listener != null) {
                    FuckBaseJsonEntity<HomeNewsList> jsonResult = JsonUtil.fromJson(response, new TypeToken<FuckBaseJsonEntity<HomeNewsList>>() {
                    }.getType());
                    listener.onResultSuccess(jsonResult.getData());
                }
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.onResultFailure();
            }
        };
        handler.onStart();
        calls.enqueue(handler);
    }


    public void getTen(final IOnResultListener<String> listener) {
        // The body is forwarded unparsed, so decoding is left to the listener.
        Call<String> calls = mClient.getApiService().getTen();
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
                if (listener != null) listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.onResultFailure();
            }
        };
        handler.onStart();
        calls.enqueue(handler);
    }


    public void getNumbers(final IOnResultListener<String> listener) {
        // Forwards the response the same way as getTen, but calls the getNumbers endpoint.
        Call<String> calls = mClient.getApiService().getNumbers();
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
                if (listener != null) listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.onResultFailure();
            }
        };
        handler.onStart();
        calls.enqueue(handler);
    }


    /** 首页EXPOSE */
    public void getExpose(final IOnResultListener<String> listener) {
        // Unlike the other requests, this one goes through the generic get with a literal path.
        // The limit query parameter caps the list at six items.
        String url = "/api/v4/exposure/extra/exposure/list?limit=6";
        Call<String> calls = mClient.getApiService().get(url);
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
                if (listener != null) listener.onResultSuccess(response);
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                if (listener != null) listener.onResultFailure();
            }
        };
        handler.onStart();
        calls.enqueue(handler);
    }
}
