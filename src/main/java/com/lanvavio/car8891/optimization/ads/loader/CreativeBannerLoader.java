/*
 * Loads a slot's banner from the app's own ad server through Retrofit, keyed by the slot's ad unit
 * id. It turns the response into one WrappedNativeAd that holds all returned creative items.
 * Results reach the listener asynchronously, as the wrapped ad on success or as a failure code.
 */
package com.lanvavio.car8891.optimization.ads.loader;

import android.content.Context;

import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.api.AdApiService;
import com.lanvavio.car8891.optimization.ads.entity.AdCreative;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CreativeBannerLoader implements IBannerLoader {

    /**
     * Load the slot's creatives from the ad server.
     */
    @Override
    public void loadBannerAd(Context context,
                             AdSlot adSlot,
                             BannerAdListener listener) {
        AdApiService service = RestClient.getInstance().getService(AdApiService.class);
        if (service != null) {
            service.getAdCreative("https://www.carsite.example/api/v4/admanager/unit/creative",
                    adSlot.getAdUnitId())
                    .enqueue(new Callback<AdCreative>() {

                        @Override
                        public void onResponse(Call<AdCreative> call, Response<AdCreative> response) {
                            // Failure codes: a transport error gives 1000, and a successful HTTP
                            // response that fails the content check gives 1001. A non-2xx response
                            // gives its HTTP status, for example 404.
                            if (response.isSuccessful()) {
                                AdCreative creative = filterAdCreative(response);
                                if (creative == null) {
                                    listener.onAdLoadedFail(1001);
                                    return;
                                }
                                // getData and getList cannot be null here because filterAdCreative
                                // checked them, and an empty list still counts as success.
                                WrappedNativeAd item = new WrappedNativeAd(creative.getData().getList());
                                item.setItemType(adSlot.getType());
                                item.setAdUnitId(adSlot.getAdUnitId());
                                item.setAdTemplateId(adSlot.getAdTemplateId());
                                listener.onAdLoadedSuccess(item);
                            } else {
                                listener.onAdLoadedFail(response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<AdCreative> call, Throwable t) {
                            listener.onAdLoadedFail(1000);
                        }
                    });
        }
    }

    /**
     * Returns the body only if its status is 12000 and it has a non-null data list, otherwise
     * null. A null body throws inside the try and is caught, so it also yields null.
     */
    private AdCreative filterAdCreative(Response<AdCreative> response) {
        try {
            AdCreative creative = response.body();
            if (creative.getStatus() == 12000
                    && creative.getData() != null
                    && creative.getData().getList() != null) {
                return creative;
            }
        } catch (Exception ignored) {

        }
        return null;
    }
}
