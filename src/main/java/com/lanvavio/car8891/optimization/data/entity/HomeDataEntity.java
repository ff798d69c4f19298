/*
 * Home screen payload: an ad API value, an on-sale value and a list of hot search entries.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class HomeDataEntity {

    private String ad_api;
    private String onsale;
    private List<HotItemEntity> hot_search;

    /**
     * Accessor names are shorter than the fields: getAd reads ad_api and getHot reads hot_search.
     */
    public String getAd() {
        return ad_api;
    }

    public void setAd(String ad_api) {
        this.ad_api = ad_api;
    }

    public String getOnsale() {
        return onsale;
    }

    public void setOnsale(String onsale) {
        this.onsale = onsale;
    }


    public List<HotItemEntity> getHot() {
        return hot_search;
    }

    public void setHot(List<HotItemEntity> hot_search) {
        this.hot_search = hot_search;
    }

}
