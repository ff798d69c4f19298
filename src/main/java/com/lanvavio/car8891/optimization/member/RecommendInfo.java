/*
 * Holds one recommendation entry for RecommendAdapter, set once in the constructor and read
 * through getters.
 */
package com.lanvavio.car8891.optimization.member;

import android.net.Uri;

public class RecommendInfo {
    private String name;
    private String des;
    private Uri uri;
    private String image;
    private String packageName;




    /**
     * The parameters run image, name, des, packageName, uri, unlike the field order, so the first
     * two strings are easy to swap.
     */
    public RecommendInfo(String image,String name, String des, String packageName,Uri uri) {
        this.name = name;
        this.des = des;
        this.uri = uri;
        this.image = image;
        this.packageName = packageName;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public Uri getUri() {
        return uri;
    }
}
