/*
 * Times each OkHttp request from handing it down the chain until the response comes back. It sends
 * the elapsed milliseconds as a Google Analytics timing hit when a tracker was given.
 */
package com.lanvavio.car8891.optimization.common.network;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/***
 * 統計 所有接口 請求耗時
 */
public class NetworkInterceptor implements Interceptor {
    private Tracker mTracker;
    NetworkInterceptor(Tracker tracker) {
        mTracker = tracker;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.currentTimeMillis();
        // If proceed throws IOException, it propagates to the caller and no timing hit is sent.
        Response r = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        // Any exception from building or sending the hit is swallowed, so analytics problems never
        // fail the request itself.
        try {
            if (mTracker != null) {
                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("網絡請求")  // 發送&接收網路請求
                        .setValue(t2 - t1)                  // 接收時間(毫秒)
                        .setVariable("時間")
                        .build());
            }
        }catch (Exception e){
        }
        return r;
    }
}
