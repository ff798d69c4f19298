/*
 * Holds the app's IM session token in a lazily created singleton. init stores the application and
 * registers with the server using the member login token. On a success response with code 200, it
 * caches the new IM token, connects the IM client, runs the callback, applies host settings from
 * the response config and posts a sticky HyImEvent. The token is also mirrored into the "CacheIM"
 * preferences, and logout clears both copies, disconnects and zeroes the IM unread count.
 */
package com.lanvavio.car8891.im;

import android.app.Application;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.detail.HyEntity;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.im.app.IMApp;
import com.lanvavio.im.core.IMClient;
import com.lanvavio.im.core.IMRequest;
import com.lanvavio.im.interfaces.OnResultCallbackListener;
import com.google.gson.reflect.TypeToken;
import com.wyq.fast.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

public class HyUtil {

    private String token;

    private Application application;

    private HyUtil() {
    }

    /**
     * The holder defers creating the instance until getInstance first runs; JVM class
     * initialization makes that creation happen once.
     */
    static class InstanceHolder {
        static HyUtil instance = new HyUtil();
    }

    public static HyUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Also writes the value to the "CacheIM" store under "keyToken", which ChatActivity2 reads
     * back.
     */
    public void setToken(String token) {
        this.token = token;
        SPUtil iMsp = SPUtil.getInstance("CacheIM");
        iMsp.put("keyToken", this.token);
    }

    /**
     * With no token held, this calls IMHelper.init with the stored application, which stays null
     * until init runs. It then returns the field as it stands, which callers here check for null.
     */
    public String getToken() {
        if (token == null) {
            IMHelper.init(this.application);
        }
        return token;
    }

    /**
     * Sends GET /api/v4/im/user/register with the member token and relays the HTTP callbacks to a
     * ResultListener; only the success path changes any state.
     */
    private void register(Application application, String token, final Callback callback) {
        System.out.println("register im");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        Call<String> call = RestClient.getInstance().getApiService().httpGet("/api/v4/im/user/register", params);
        final ResultListener resultListener = new ResultListener(application, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {}
            @Override
            public void onResultSuccess(String result) {
                AbsJson2<HyEntity> entity = JsonUtil.fromJson(result, new TypeToken<AbsJson2<HyEntity>>() {}.getType());
                // Requires the data object to be present with code 200; any other response leaves
                // the token and connection unchanged.
                if (!(entity.getData() == null) && entity.getData().getCode() == 200) {
                    setToken(entity.getData().getData().getToken());
                    System.out.println("im token set");
                    // Connects with the token that setToken has just stored, so these two calls
                    // must stay in this order.
                    IMClient.Companion.getInstance().connect(HyUtil.this.token, true);
                    IMClient.Companion.getInstance().setOnReceiveNotifyListener(new IMReceiveNotify());
                    if (callback != null) {
                        callback.call();
                    }

                    if (!(entity.getData().getConfig() == null)) {
                        String redirectUrl = entity.getData().getConfig().redirectUrl;
                        IMApp.INSTANCE.setRedirectUrl(redirectUrl);

                        // A missing url or wsUrl falls back to a built-in default host, while
                        // redirectUrl is passed on even when null.
                        String url = (entity.getData().getConfig().url == null) ? "https://im.example" : entity.getData().getConfig().url;
                        IMApp.INSTANCE.setIMHost(url);

                        String wsUrl = (entity.getData().getConfig().wsUrl == null) ? "wss://im.example:1218/wss" : entity.getData().getConfig().wsUrl;
                        IMApp.INSTANCE.setWSSHost(wsUrl);
                    }

                    // Posted sticky, so subscribers that register after this point still receive
                    // it.
                    EventBus.getDefault().postSticky(new HyImEvent());
                }
            }
            @Override
            public void onResultFailure() {}
            @Override
            public void onResultError(ErrorEntity errorEntity) {}
        });

        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }
            @Override
            public void onError(ErrorEntity errorEntity) {
                resultListener.onResultError(errorEntity);
            }
            @Override
            public void onSuccess(String result) {
                resultListener.onResultSuccess(result);
            }
            @Override
            public void onFailure(String content, Throwable error) {
                resultListener.onResultFailure();
            }
        });
    }

    /**
     * Must run before getToken's fallback has an application to use. When no member token is
     * stored, the empty default is still sent to the server.
     */
    public void init(Application application, final Callback callback) {
        System.out.println("init im");
        this.application = application;
        String token = MySharedPrence.getString(application, MySharedPrence.MEMBER_USER, "token", "");
        register(application, token, callback);
    }

    public interface Callback {
        void call();
    }

    /**
     * Clears the cached and in-memory token, disconnects the client and resets the "IM" unread
     * count to 0.
     */
    public void logout() {
        SPUtil iMsp = SPUtil.getInstance("CacheIM");
        iMsp.remove("keyToken");
        IMClient.Companion.getInstance().disconnect();
        NotificationCounterV3.getInstance().register("IM", 0);
        token = null;
    }

    /**
     * Skips the request when getToken still yields null. Otherwise it registers the server's
     * unread count under "IM", using 0 when the count is absent.
     */
    public void unreadCount() {
        String token = HyUtil.getInstance().getToken();
        if (token == null) {
            return;
        }
        IMRequest.INSTANCE.getAllNewMessage(token, new OnResultCallbackListener() {
            @Override
            public void onCallbackListener(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int count = obj.getJSONObject("data").optInt("count", 0);
                    NotificationCounterV3.getInstance().register("IM", count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
