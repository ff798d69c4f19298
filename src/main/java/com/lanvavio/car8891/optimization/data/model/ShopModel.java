/*
 * Fetches shop data from the server, turns the JSON replies into entity objects and reports each
 * request's outcome through a listener. Each method builds a retrofit Call from the API service,
 * wraps it in an HttpResponseHandler whose callbacks forward start, error, success and failure to
 * the listener, and queues it with enqueue. Results therefore arrive later in callbacks, never as
 * return values. getShopData, getShopList and getShopList2 go through the injected mClient; the
 * other request methods take RestClient.getInstance() instead. Every callback checks the listener
 * for null, so a null listener lets a request run while its outcome is dropped.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FavoriteShopBean;
import com.lanvavio.car8891.optimization.data.entity.FavoriteShopJsonObject;
import com.lanvavio.car8891.optimization.data.entity.ShopCarBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCoverBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCoverJsonObject;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaJsonObject;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditJsonObject;
import com.lanvavio.car8891.optimization.data.entity.ShopDesBean;
import com.lanvavio.car8891.optimization.data.entity.ShopDesJsonObject;
import com.lanvavio.car8891.optimization.data.entity.ShopDetailEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopsJsonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShopModel {

    /**
     * Set from outside the class by ShopModel_MembersInjector, which is why it is package-private
     * and not final. getShopData, getShopList and getShopList2 dereference it at once, so calling
     * them on a model built without injection throws a NullPointerException.
     */
    RestClient mClient;

    /**
     * Only success and failure reach the listener; an error reply is reported as a failure. The
     * start hook does nothing here, so a caller waiting on it gets no call.
     */
    public void getShopData(String body, IShopDetailListener listener) {
        // The body string goes to the API unchanged. enqueue returns straight away, and the
        // handler below runs when the reply or error comes back.
        mClient.getApiService().getShopData(body).enqueue(
            new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onShopDataFailure();
                }
            }

            @Override
            public void onSuccess(String data) {
                // Parsing happens before the listener check, so the reply is parsed even when
                // nobody is listening. Only the inner ShopData part is handed on.
                ShopDetailEntity result = JsonUtil.fromJson(data, new TypeToken<ShopDetailEntity>() {
                }.getType());
                if (listener != null) {
                    // getData() supplies the ShopData value handed to the listener; the rest of
                    // the parsed entity is not passed on.
                    listener.onShopDataSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onShopDataFailure();
                }
            }
        });

    }

    /**
     * Requests one page of shops, filtered and sorted by the given parameters, and flattens each
     * shop in the reply into a ShopEntity. Every query value is passed through as a string, so the
     * caller formats page numbers and coordinates.
     */
    public void getShopList(String activityImg, String scopeBrand, String sortByPrice,
        String likeCount, String paginate, String page, String lat, String lng,
        IOnResultListener<List<ShopEntity>> listener) {
        Call<String> call = mClient.getApiService()
            .getShopList(activityImg, scopeBrand, sortByPrice, likeCount, paginate, page, lat, lng);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    // Expects the reply to hold a data object with a shops array. The resulting
                    // list keeps the server's order and holds one entity per shop.
                    ShopsJsonEntity json = JsonUtil
                        .fromJson(result, new TypeToken<ShopsJsonEntity>() {
                        }.getType());
                    List<ShopEntity> entityList = new ArrayList<>();
                    for (ShopsJsonEntity.DataBean.ShopsBean shop : json.getData().getShops()) {
                        ShopEntity entity = new ShopEntity();
                        entity.setShopName(shop.getShop_name());
                        entity.setDistance(shop.getDistance());
                        entity.setSalesCount(shop.getSales_count());
                        entity.setId(shop.getId());
                        entity.setImg(shop.getImg());
                        entity.setLat(shop.getLat());
                        entity.setLng(shop.getLng());
                        entity.setRegion(shop.getRegion());
                        // Only the exact string "1" marks a shop as real. "0", any other text or a
                        // missing field gives false, because "1".equals(null) is false.
                        entity.setReal("1".equals(shop.getIs_topdealer()));

                        // Joins the brand names with the 、 separator. For brands A and B the loop
                        // builds "A、B、", and the check below cuts it to "A、B".
                        StringBuilder builder = new StringBuilder();
                        for (String brand : shop.getBrand_list()) {
                            builder.append(brand).append('、');
                        }
                        // The length check keeps charAt from reading index -1 when a shop has no
                        // brands, and that shop then gets an empty string.
                        if (builder.length() > 0 && builder.charAt((builder.length() - 1)) == '、') {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        entity.setBrandList(builder.toString());
                        entityList.add(entity);
                    }
                    // The whole list is delivered in one call after every shop has been converted.
                    // An empty shops array gives an empty list, not a failure.
                    listener.onResultSuccess(entityList);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        // The start is signalled before the request is queued, so the caller hears of it before
        // enqueue returns.
        if (listener != null) {
            listener.onResultStart();
        }
        call.enqueue(handler);
    }

    /**
     * Same flow as getShopList, with a coupon id added to the query. Two more fields are copied
     * into each entity: the active flag and the coupon data.
     */
    public void getShopList2(String activityImg, String scopeBrand, String sortByPrice,
        String likeCount, String paginate, String page, String lat, String lng, String couponId,
        IOnResultListener<List<ShopEntity>> listener) {
        Call<String> call = mClient.getApiService()
            .getShopList2(activityImg, scopeBrand, sortByPrice, likeCount, paginate, page, lat, lng,
                couponId);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopsJsonEntity json = JsonUtil
                        .fromJson(result, new TypeToken<ShopsJsonEntity>() {
                        }.getType());
                    List<ShopEntity> entityList = new ArrayList<>();
                    for (ShopsJsonEntity.DataBean.ShopsBean shop : json.getData().getShops()) {
                        ShopEntity entity = new ShopEntity();
                        entity.setShopName(shop.getShop_name());
                        entity.setDistance(shop.getDistance());
                        entity.setSalesCount(shop.getSales_count());
                        entity.setId(shop.getId());
                        entity.setImg(shop.getImg());
                        entity.setLat(shop.getLat());
                        entity.setLng(shop.getLng());
                        entity.setRegion(shop.getRegion());
                        entity.setReal("1".equals(shop.getIs_topdealer()));

                        StringBuilder builder = new StringBuilder();
                        for (String brand : shop.getBrand_list()) {
                            builder.append(brand).append('、');
                        }
                        if (builder.length() > 0 && builder.charAt((builder.length() - 1)) == '、') {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        entity.setBrandList(builder.toString());
                        // Only this variant sets these two fields. Entities from getShopList leave
                        // them at whatever ShopEntity starts with.
                        entity.setActive(shop.getActive());
                        entity.setCoupon(shop.getActvieData());
                        entityList.add(entity);
                    }
                    listener.onResultSuccess(entityList);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        if (listener != null) {
            listener.onResultStart();
        }
        call.enqueue(handler);
    }

    /**
     * Fetches the cars of one shop and passes the whole parsed ShopCarBean to the listener,
     * without unwrapping any inner data field.
     */
    public void getShopCars(String shopId, IOnResultListener<ShopCarBean> listener) {
        // Reads the shared RestClient instance, not mClient, so this method and the ones after it
        // do not depend on injection having happened.
        Call<String> call = RestClient.getInstance().getApiService().getShopCars(shopId);
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopCarBean data = JsonUtil
                        .fromJson(result, new TypeToken<ShopCarBean>() {
                        }.getType());
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        // Runs after enqueue, so the request is already queued when the start hook is invoked.
        handler.onStart();
    }

    /**
     * Fetches evaluations for one shop near the given coordinates. Only the list nested under data
     * is passed on, and the outer reply object is dropped.
     */
    public void getShopComments(String lat, String lng, String shopId,
        IOnResultListener<List<ShopCreditEvaBean>> listener) {
        Call<String> call = RestClient.getInstance().getApiService()
            .getShopComments(lat, lng, shopId);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopCreditEvaJsonObject data = JsonUtil
                        .fromJson(result, new TypeToken<ShopCreditEvaJsonObject>() {
                        }.getType());
                    // Reads data.data.list directly, so the reply must contain a data object for
                    // the listener to receive anything.
                    listener.onResultSuccess(data.data.list);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        handler.onStart();
    }

    /**
     * Takes latlng as one combined string, unlike the separate lat and lng of the list queries.
     * The two range strings are forwarded unchanged.
     */
    public void getShopDes(String latlng, String envRange, String typeRange, String shopId,
        IOnResultListener<ShopDesBean> listener) {
        Call<String> call = RestClient.getInstance().getApiService()
            .getShopDes(latlng, envRange, typeRange, shopId);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopDesJsonObject data = JsonUtil
                        .fromJson(result, new TypeToken<ShopDesJsonObject>() {
                        }.getType());
                    // Only the inner data object reaches the listener, not the wrapper it was
                    // parsed from.
                    listener.onResultSuccess(data.data);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        handler.onStart();
    }

    /**
     * Fetches one shop's cover information and hands the listener the data field of the parsed
     * wrapper.
     */
    public void getShopCover(String shopID, IOnResultListener<ShopCoverBean> listener) {
        Call<String> call = RestClient.getInstance().getApiService().getShopCover(shopID);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopCoverJsonObject data = JsonUtil
                        .fromJson(result, new TypeToken<ShopCoverJsonObject>() {
                        }.getType());
                    listener.onResultSuccess(data.data);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        handler.onStart();
    }

    /**
     * Fetches one shop's credit information and unwraps the data field in the same way as
     * getShopCover.
     */
    public void getShopCredit(String shopID, IOnResultListener<ShopCreditBean> listener) {
        Call<String> call = RestClient.getInstance().getApiService().getShopCredit(shopID);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    ShopCreditJsonObject data = JsonUtil
                        .fromJson(result, new TypeToken<ShopCreditJsonObject>() {
                        }.getType());
                    listener.onResultSuccess(data.data);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        handler.onStart();
    }

    /**
     * Sends several shop ids in a single request and returns the favourite-shop list nested under
     * data.list.
     */
    public void getFavoriteShops(List<String> shopIds, IOnResultListener<List<FavoriteShopBean>> listener) {
        Call<String> call = RestClient.getInstance().getApiService().getFavoriteShops(shopIds);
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
            public void onSuccess(String result) {
                if (listener != null) {
                    FavoriteShopJsonObject data = JsonUtil
                        .fromJson(result, new TypeToken<FavoriteShopJsonObject>() {
                        }.getType());
                    // An empty id list still sends a request; the listener gets whatever list the
                    // reply holds.
                    listener.onResultSuccess(data.data.list);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        call.enqueue(handler);
        handler.onStart();
    }

    /**
     * Callback pair used by getShopData. Success receives the ShopData part of the reply, while
     * both error replies and transport failures arrive as onShopDataFailure with no details.
     */
    public interface IShopDetailListener {

        void onShopDataSuccess(ShopDetailEntity.ShopData data);
        void onShopDataFailure();
    }
}
