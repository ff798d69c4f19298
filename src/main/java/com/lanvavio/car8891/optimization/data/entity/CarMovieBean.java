/*
 * Read-only holder of cover, video and shop id strings; no code here assigns them, so every getter
 * returns null until they are filled some other way.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class CarMovieBean {
    private String cover;
    private String video;
    private String shopId;

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getShopId() {
        return shopId;
    }
}
