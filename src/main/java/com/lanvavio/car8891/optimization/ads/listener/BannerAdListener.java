/*
 * Callback base class with empty methods, so a caller overrides only the ad load and click events
 * it needs.
 */
package com.lanvavio.car8891.optimization.ads.listener;

import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;

public class BannerAdListener {

    public void onAdLoadedSuccess(WrappedNativeAd ad) {

    }

    public void onAdLoadedFail(int err) {

    }

    public void onAdClicked(String uri) {

    }
}
