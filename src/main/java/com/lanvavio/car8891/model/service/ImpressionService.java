/*
 * Bound service that hands out an IImpression binder. record sends an analytics event through the
 * application's shared Tracker. cacheWelcomeAd loads a custom-template ad and writes its image URI
 * and click URL into ACache under fixed keys.
 */
package com.lanvavio.car8891.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.analytics.HitBuilders;
import com.lanvavio.car8891.IImpression;
import com.lanvavio.car8891.optimization.common.utils.ACache;

/** 記錄曝光，並預先載入下次啟動要顯示的歡迎頁廣告 */
public class ImpressionService extends Service {
    private final IImpression.Stub mBinder = new IImpression.Stub() {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
        }

        @Override
        public void record(String desc, String page) {
            ((CarApplication) getApplication()).getDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(page).setAction("曝光").setLabel(desc).build());
        }

        @Override
        public void cacheWelcomeAd(String adId, String adJson) {
            AdLoader loader = new AdLoader.Builder(ImpressionService.this, adId)
                    .forCustomTemplateAd(adJson, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                            ACache cache = ACache.get(ImpressionService.this);
                            // The ad must carry an image asset named "image". String.valueOf turns
                            // a missing url text into the string "null" rather than failing.
                            cache.put("welcomeAd", ad.getImage("image").getUri().toString());
                            cache.put("clickUrl", String.valueOf(ad.getText("url")));
                        }
                    }, null)
                    .build();
            loader.loadAd(new PublisherAdRequest.Builder().build());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
