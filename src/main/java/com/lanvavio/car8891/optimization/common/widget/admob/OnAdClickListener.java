/*
 * Callback receiving the ad's url text when an ad is tapped.
 */
package com.lanvavio.car8891.optimization.common.widget.admob;

public interface OnAdClickListener {
    void onAdClick(String clickUrl);
}
