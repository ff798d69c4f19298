/*
 * Mutable cover item holding a thumbnail, an int type, a video url and a video tag; every field
 * has a getter and a setter.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class DetailCoverEntity {
    private String thumb;
    /**
     * A plain int with no checks; it defaults to 0, and only callers decide which values it takes.
     */
    private int type;
    private String videoUrl;
    private String videoTag;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
