/*
 * Callback with a single no-argument method for closing an ad.
 */
package com.lanvavio.car8891.optimization.buycar;

public interface OnCloseAdListener {
    void closeAd();
}
