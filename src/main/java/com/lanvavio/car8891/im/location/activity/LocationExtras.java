/*
 * Constant string keys for a location's latitude, longitude, zoom, address, image URL and
 * callback, plus the two halves of a static map URL and a default zoom.
 */
package com.lanvavio.car8891.im.location.activity;

/**
 * @Title: LocationExtras
 * @Package com.lanvavio.car8891.im.location.activity
 */
public interface LocationExtras {

    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ZOOM_LEVEL = "zoom_level";
    String ADDRESS = "address";
    // 图片url
    String IMG_URL = "img_url";
    String CALLBACK = "callback";
    // Google静态地图的前缀
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?" +
            "size=200x100&zoom=13&" +
            "markers=color:red|label:YourPosition|";
    /**
     * The first part ends in the marker separator and this part starts with "&", so a marker
     * location placed between them completes the query.
     */
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";

    /**
     * Used as a default zoom level; it differs from the zoom=13 built into the static map URL.
     */
    int DEFAULT_ZOOM_LEVEL = 15;

}
