/*
 * Entry point for ads. loadBannerAd picks a loader from the slot's source string and hands it the
 * listener, which the loader calls back asynchronously. reportCreateAdEvent posts show or click
 * events for creative ads. All methods are static and keep no state.
 */
package com.lanvavio.car8891.optimization.ads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.api.AdApiService;
import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;
import com.lanvavio.car8891.optimization.ads.entity.EventReport;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.unit.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdManager {

    /**
     * Load a banner ad for the given slot.
     */
    public static void loadBannerAd(Context context,
                                    AdSlot adSlot,
                                    BannerAdListener listener) {
        // Null arguments are dropped silently, and the listener gets no callback.
        if (context == null || adSlot == null || listener == null) {
            return;
        }
        IBannerLoader loader = AdManager.getBannerLoader(adSlot);
        LogUtil.i("loadBannerAd： " + adSlot.getAdUnitId() + " -> " + loader);
        if (loader != null) {
            loader.loadBannerAd(context, adSlot, listener);
        } else {
            listener.onAdLoadedFail(1002);
        }
    }

    /**
     * Use the creative source for slots whose source starts with "creative:", otherwise the admob source.
     *
     * @param adSlot ad units
     */
    private static IBannerLoader getBannerLoader(AdSlot adSlot) {
        // A new loader is made on each call. A source of creative:home gives CreativeBannerLoader,
        // while a null, empty or any other source, such as admob, gives AdMobBannerLoader.
        if (adSlot == null || TextUtils.isEmpty(adSlot.getSource())) {
            return new AdMobBannerLoader();
        }
        if (adSlot.getSource().startsWith("creative:")) {
            return new CreativeBannerLoader();
        }
        return new AdMobBannerLoader();
    }

    /**
     * Report event log to Server, like impression, click.
     */
    public static void reportCreateAdEvent(String tag, String type, CreativeItem adItem) {
        if (TextUtils.isEmpty(type)) {
            LogUtil.d("reportCreateAdEvent fail -> empty type!");
            return;
        }
        // Without stats there is nothing to send, so the report is logged and dropped.
        if (adItem == null || adItem.getStats() == null) {
            LogUtil.d("reportCreateAdEvent fail, adItem is invalid: " + adItem);
            return;
        }
        AdApiService service = RestClient.getInstance().getService(AdApiService.class);
        if (service != null) {
            // The tag only labels this log line.
            LogUtil.i("reportCreateAdEvent： " + tag + " -> " + type);
            // For a type other than show or click, EventReport throws IllegalArgumentException
            // here, before anything is enqueued, and the exception reaches the caller. enqueue
            // sends the report asynchronously, and its result is only logged, never retried.
            service.reportAdEvent("https://dc.carsite.example/api/generic",
                    new EventReport(type, adItem.getStats()))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            LogUtil.i("reportCreateAdEvent, onResponse-> " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            LogUtil.i("reportCreateAdEvent, onFailure-> " + t);
                        }
                    });
        }
    }
}
