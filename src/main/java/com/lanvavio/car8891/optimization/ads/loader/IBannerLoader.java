/*
 * Strategy for loading one banner ad slot, chosen by AdManager from the slot's source. Each
 * implementation reports through the given listener.
 */
package com.lanvavio.car8891.optimization.ads.loader;

import android.content.Context;

import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;

public interface IBannerLoader {

    void loadBannerAd(Context context,
                      AdSlot adSlot,
                      BannerAdListener listener);

}
