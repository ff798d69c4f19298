package com.example.dkplayer.entity;

/**
 * A video to play, given by its address.
 */
public class Video {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
