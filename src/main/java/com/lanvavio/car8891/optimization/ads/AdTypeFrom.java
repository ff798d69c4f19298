/*
 * Pairs an ad ID with an ad source type string; two shared instances are predefined for the home
 * and buy-car creative banners.
 */
package com.lanvavio.car8891.optimization.ads;

/**
 * 广告类型来源
 */
public class AdTypeFrom {
    public static AdTypeFrom CREATIVE_HOME_BOTTOM_BANNER = new AdTypeFrom("8", "creative:home_bottom");
    public static AdTypeFrom CREATIVE_BUY_CAR_BANNER = new AdTypeFrom("10", "creative:buy_car");

    public final String adID;
    public final String adSourceType;

    public AdTypeFrom(String adID, String adSourceType) {
        this.adID = adID;
        this.adSourceType = adSourceType;
    }
}
