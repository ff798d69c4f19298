/*
 * Wraps the car-detail endpoints of the RestClient API service. Each public method builds a
 * Retrofit Call<String>, attaches an anonymous HttpResponseHandler and enqueues it, so results
 * arrive later through callbacks rather than as return values. The handlers forward start, error,
 * success and failure to the caller's IOnResultListener, each behind a null check, so a null
 * listener simply discards the outcome. getDetail and getTagsContent turn the JSON body into
 * entities before delivering it, while notifyLine, getUserFlipper and getArticleNum pass the body
 * string through unchanged. getDetailGtm takes no listener and instead feeds the response's "data"
 * array to GTMManager for the given Activity.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.app.Activity;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener2;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.TagContentJsonEntity;
import com.lanvavio.car8891.optimization.gtm.GTMManager;
import com.lanvavio.car8891.unit.LogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CarDetailModel {
    /**
     * Set once in the constructor from RestClient.getInstance() and reused for every request this
     * model makes.
     */
    private RestClient client;//接口管理

    public CarDetailModel() {
        client = RestClient.getInstance();
    }

    /**
     * Loads one listing by itemId. The listener is told of the start before the call is queued. On
     * success the body is parsed into CarDetailJsonEntity and delivered, and a listener that also
     * implements IOnResultListener2 additionally receives the raw JSON string.
     */
    public void getDetail(String itemId, final IOnResultListener<CarDetailJsonEntity> listener) {
        Call<String> detailCall = client.getApiService().getCarDetail(itemId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    // The anonymous TypeToken subclass carries the full generic type at runtime,
                    // which JsonUtil.fromJson needs to build the entity.
                    CarDetailJsonEntity jsonEntity = JsonUtil.fromJson(json, new TypeToken<CarDetailJsonEntity>() {
                    }.getType());
                    listener.onResultSuccess(jsonEntity);
                    // For a listener implementing both interfaces the order is fixed here: the
                    // parsed entity comes first, then the raw string.
                    if (listener instanceof IOnResultListener2) {
                        ((IOnResultListener2) listener).onResultSuccess(json);
                    }
                }
            }

            // The message and Throwable are not passed on: the listener only gets a parameterless
            // onResultFailure, while an ErrorEntity is forwarded whole through onResultError.
            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        // This start signal is sent synchronously on the calling thread, before enqueue returns.
        if (listener != null) {
            listener.onResultStart();
        }
        detailCall.enqueue(responseHandler);
    }

    /**
     * Fetches tracking data for itemId from an absolute URL that ends with the id as the item_id
     * query value. It then passes the response's "data" array to GTMManager.setGtmEvent together
     * with the activity and the literal "gtm". There is no listener, so callers get no signal of
     * the outcome beyond log lines.
     */
    public void getDetailGtm(final Activity activity, String itemId) {
        Call<String> detailGtmCall = client.getApiService().getCarDetailGTM("https://www.car-market.example/api/v3/gtm/item?item_id=" + itemId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                LogUtil.i("==GTM onError:" + errorEntity);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Null or empty bodies are skipped. Any exception thrown while parsing or
                    // inside setGtmEvent is caught and dropped, so a malformed body leaves GTM
                    // untouched and logs nothing for that exception.
                    if (json != null && !json.equals("")) {
                        LogUtil.i("==GTM:" + json);
                        JSONObject root = JSON.parseObject(json);//形成大JSON对象
                        JSONArray array = root.getJSONArray("data");//形成大JSON数组
                        GTMManager.setGtmEvent(activity,"gtm",array);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                LogUtil.i("==GTM onFailure:" + message);
            }
        };
        detailGtmCall.enqueue(responseHandler);
    }

    /**
     * enterprise is sent as a string flag, e.g. true becomes "1" and false becomes "0"; tags is
     * handed to the API as given. The response's data list is converted into CarInfoEntity.TagBean
     * objects in server order.
     */
    public void getTagsContent(String itemId, boolean enterprise, List<String> tags, final IOnResultListener<List<CarInfoEntity.TagBean>> listener) {
        Call<String> handler = client.getApiService().getTagsContent(itemId, enterprise ? "1" : "0", tags);
        handler.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    TagContentJsonEntity jsonEntity = JsonUtil.fromJson(s, new TypeToken<TagContentJsonEntity>() {
                    }.getType());
                    List<CarInfoEntity.TagBean> tagBeanList = new ArrayList<>();
                    // Each data entry becomes one TagBean built from its type, content, title and
                    // icon, in that constructor order. For example, two entries yield a
                    // two-element list, and an empty data list delivers an empty list rather than
                    // an error.
                    for (int i = 0; i < jsonEntity.getData().size(); i++) {
                        TagContentJsonEntity.DataBean dataBean = jsonEntity.getData().get(i);
                        tagBeanList.add(new CarInfoEntity.TagBean(dataBean.getType(), dataBean.getContent(), dataBean.getTitle(), dataBean.getIcon()));
                    }
                    listener.onResultSuccess(tagBeanList);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Sends line_url and title to the notifyLine endpoint; the success body reaches the listener
     * as an unparsed string for it to interpret.
     */
    public void notifyLine(String line_url, String title, final IOnResultListener<String> listener) {
        Call<String> handler = client.getApiService().notifyLine(line_url, title);
        handler.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onResultSuccess(s);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 商家、經紀人主頁链接
     */

    public void getUserFlipper(String userId, final IOnResultListener<String> listener) {
        // As with notifyLine, the success body for userId is delivered as the raw string, with no
        // parsing here.
        Call<String> handler = client.getApiService().userFlipper(userId);
        handler.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onResultSuccess(s);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /*商家发布文章的数量*/
    public void getArticleNum(String userId, final IOnResultListener<String> listener) {
        // The success body is passed through as a string, so any count in it must be parsed by the
        // listener.
        Call<String> articaleNumCall = client.getApiService().getArticleNum(userId);
        articaleNumCall.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String jsons) {
                if (listener != null) {
                    listener.onResultSuccess(jsons);
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }
}
