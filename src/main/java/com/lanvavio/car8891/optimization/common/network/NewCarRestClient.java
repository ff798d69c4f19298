/*
 * Lazily builds one shared ApiService proxy backed by an OkHttp client and Retrofit. Requests get
 * User-Agent and device_id copied from RestClient, plus a fixed api value and a timestamp. They
 * then pass through the token, debug and ApiBase interceptors in the order added. The scalars
 * converter reads responses as plain Strings, and callbacks are posted to the main thread's
 * Handler.
 */
package com.lanvavio.car8891.optimization.common.network;

import android.os.Handler;
import android.os.Looper;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Rest Client工具类，包装了Retrofit基本操作
 *
 */
public class NewCarRestClient {

    public static String API_CODEVER = "codever=prerelease";

    public static NewCarRestClient sInstance;
    private ApiService mApiService;

    public NewCarRestClient() {
        // 1.Interceptor
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", RestClient.getInstance().getHeaderMap().get("User-Agent"));
        headers.put("device_id", RestClient.getInstance().getHeaderMap().get("device_id"));
        headers.put("api", "2.9.28");
        // The timestamp is taken once here, so every request from this instance carries the same
        // ats value for as long as the instance is used.
        headers.put("ats", System.currentTimeMillis() + "");
        RequestInterceptor requestInterceptor = new RequestInterceptor(headers, null);
        TokenInterceptor tokenInterceptor = new TokenInterceptor(CarApplication.application);

        // 2. OkHttpClient
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(new DebugInterceptor())
                .addInterceptor(ApiBase.INTERCEPTOR)
                .build();

        // 3. Retrofit.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://c.usedcars.example/api/")
                .client(okClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so threads racing on the first call share one instance. The constructor reads
     * RestClient's header map, so RestClient must be usable by then.
     */
    public static synchronized NewCarRestClient getInstance() {
        if (sInstance == null) {
            sInstance = new NewCarRestClient();
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
