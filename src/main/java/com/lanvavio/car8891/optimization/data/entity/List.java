/*
 * Holds id, type, thumb and title strings. Gson's SerializedName maps the JSON key type onto
 * mType, and only thumb can be replaced afterwards.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * In this package, files that use the collection type must import java.util.List explicitly,
 * because otherwise the simple name List resolves to this class.
 */
public class List {
    private String id;
    @SerializedName("type")
    private String mType;
    private String thumb;
    private String title;

    public String getId() {
        return id;
    }

    public String getmType() {
        return mType;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }
}
