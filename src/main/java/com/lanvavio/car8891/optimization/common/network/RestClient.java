/*
 * Holds the app-wide Retrofit setup as a lazily created singleton. initialize must run first, and
 * until then the getters return null. It builds the OkHttp client and Retrofit, creates the
 * ApiService proxy, reads the API and app versions from the supplied maps and empties the service
 * cache. getService then creates further service proxies from the same Retrofit and caches them
 * per interface class.
 */
package com.lanvavio.car8891.optimization.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {
    public static RestClient sInstance;
    private ApiService mApiService;
    private Retrofit mRetrofit;
    private Map<String, String> headerMap;
    private String mApiVersion;
    private String mAppVerion;

    /**
     * Service proxies keyed by interface class. The map is concurrent so several threads can call
     * getService, and it is emptied on each initialize so no proxy outlives its Retrofit.
     */
    private final Map<Class, Object> mApiServiceMap = new ConcurrentHashMap<>();

    /**
     * getInstance
     * Description 取得RestClient實例
     */
    public static synchronized RestClient getInstance() {
        if (sInstance == null) {
            sInstance = new RestClient();
        }
        return sInstance;
    }

    /**
     * initialize
     * Description 初始化Retrofit
     */
    public void initialize(Context context, Map<String, String> headerMap, Map<String, String> commonQueryMap,
                           Tracker tracker) {
        this.headerMap = headerMap;
        // OkHttp runs application interceptors in the order they are added, so RequestInterceptor
        // sees each request before TokenInterceptor, DebugInterceptor and ApiBase.INTERCEPTOR.
        // NetworkInterceptor runs after all of them, on the request that goes to the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(headerMap, commonQueryMap))
                .addInterceptor(new TokenInterceptor(context))
                .addInterceptor(new DebugInterceptor())
                .addInterceptor(ApiBase.INTERCEPTOR)
                .addNetworkInterceptor(new NetworkInterceptor(tracker))
                .build();

        //建立retrofit
        Gson gson = new Gson();
        // Retrofit requires the base URL to end in a slash. Callbacks are posted to the main
        // thread. Converters are tried in order, so String and primitive bodies are handled by the
        // scalars converter before Gson is tried.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://www.carsite.example/api/v3/")
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        mApiService = mRetrofit.create(ApiService.class);
        // This is null if commonQueryMap has no "api" entry.
        mApiVersion = commonQueryMap.get("api");
        String userAgent = headerMap.get("User-Agent");
        // Takes the text between the last space and the first '(': "Car 3.4.5(Android)" gives
        // "3.4.5". User-Agent must be present, and its last space must come before its first '('.
        mAppVerion = userAgent.substring(userAgent.lastIndexOf(' ') + 1, userAgent.indexOf('('));

        mApiServiceMap.clear();
    }

    /**
     * getApiService
     * Description 取得ApiService實例
     *
     * @return ApiService
     */
    public ApiService getApiService() {
        return mApiService;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public String getAppVersion() {
        return mAppVerion;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    /**
     * getService
     * Description 取得ServiceImpl實例
     *
     * @param service Class
     */
    public <T> T getService(Class<T> service) {
        T result = findServiceCacheSafe(service);
        if (result != null) {
            return result;
        }
        try {
            // Retrofit rejects a class that is not an interface, and mRetrofit is null before
            // initialize. Both exceptions are caught here and give null.
            result = mRetrofit.create(service);
            mApiServiceMap.put(service, result);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * findServiceCacheSafe
     * Description 從快取中取得Service實例
     *
     * @return 快取的Service實例，沒有時為null
     */
    private <T> T findServiceCacheSafe(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        } else {
            try {
                T t = (T) mApiServiceMap.get(serviceClass);
                return t != null ? t : null;
            } catch (ClassCastException e) {
                mApiServiceMap.remove(serviceClass);
                return null;
            }
        }
    }
}
