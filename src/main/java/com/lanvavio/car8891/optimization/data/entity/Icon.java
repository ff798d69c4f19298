/*
 * Describes one icon image with its width and height. Gson fills it from the keys in the
 * annotations.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

public class Icon {

    /**
     * Sizes are strings as received, so a caller has to parse them before using them as numbers.
     */
    @SerializedName("height")
    private String mHeight;
    @SerializedName("image")
    private String mImage;
    @SerializedName("width")
    private String mWidth;

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        mWidth = width;
    }

}
