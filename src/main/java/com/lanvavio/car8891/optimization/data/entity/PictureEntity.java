/*
 * Mutable id and url string pair; both setters replace the values directly, with no check for null
 * or empty text.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class PictureEntity {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
