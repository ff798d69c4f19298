/*
 * Read-only summary of one shop, with every value kept as a String, including the count and
 * percentage fields. Callers that need numbers must parse them and handle null or non-numeric
 * text.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class FavoriteShopBean {
    private String shopId;
    private String shopName;
    private String shopImage;
    private String isTopdealer;
    private String existsPercent;
    private String onSaleCount;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getIsTopdealer() {
        return isTopdealer;
    }

    public String getExistsPercent() {
        return existsPercent;
    }

    public String getOnSaleCount() {
        return onSaleCount;
    }
}
