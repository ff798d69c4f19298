/*
 * Holds one advertisement's image, api and beaconUrl strings. beaconUrl has a setter but no getter
 * in this class.
 */
package com.lanvavio.car8891.entity;

public class Advertisement {
    private String image;
    private String api;
    private String beaconUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setBeaconUrl(String beaconUrl) {
        this.beaconUrl = beaconUrl;
    }
}
