/*
 * Loads a slot as an Ad Manager custom template ad through the Google Mobile Ads SDK. A loaded ad
 * is wrapped with the slot's type, unit id and template id and passed to onAdLoadedSuccess. A
 * click on the template passes its url text to onAdClicked, and a load failure passes the SDK
 * error code to onAdLoadedFail.
 */
package com.lanvavio.car8891.optimization.ads.loader;

import android.content.Context;

import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Map;

/**
 * Admob banner ads.
 * <p>
 * The slot's extra params are passed as custom targeting.
 */
final class AdMobBannerLoader implements IBannerLoader {

    @Override
    public void loadBannerAd(Context context, AdSlot adSlot, BannerAdListener listener) {
        AdLoader adLoader = new AdLoader.Builder(context, adSlot.getAdUnitId())
                .forCustomTemplateAd(adSlot.getAdTemplateId(),
                        logAd -> {
                            WrappedNativeAd item = new WrappedNativeAd(logAd);
                            item.setItemType(adSlot.getType());
                            item.setAdUnitId(adSlot.getAdUnitId());
                            item.setAdTemplateId(adSlot.getAdTemplateId());
                            listener.onAdLoadedSuccess(item);
                        },
                        (logAd, assetName) -> listener.onAdClicked(String.valueOf(logAd.getText("url"))))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Forwards the SDK's error code unchanged, unlike the fixed codes that
                        // CreativeBannerLoader sends.
                        super.onAdFailedToLoad(i);
                        listener.onAdLoadedFail(i);
                    }

                    // Success is reported by the template callback above, so these overrides pass
                    // nothing to the listener.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                })
                .build();
        PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();
        Map<String, String> extraParams = adSlot.getExtraParams();
        if (extraParams != null) {
            // Each extra param becomes one custom targeting key-value on the request; a null map
            // adds none.
            for (Map.Entry<String, String> item : extraParams.entrySet()) {
                request.addCustomTargeting(item.getKey(), item.getValue());
            }
        }
        // Loading starts only here, after targeting is set, because the request is built from the
        // filled builder.
        adLoader.loadAd(request.build());
    }
}
