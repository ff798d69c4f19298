/*
 * Read-only pair of a url and a sizeRate, both strings; sizeRate needs parsing for numeric use.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ImageEntity {
    private String url;
    private String sizeRate;

    public String getUrl() {
        return url;
    }

    public String getSizeRate() {
        return sizeRate;
    }
}
