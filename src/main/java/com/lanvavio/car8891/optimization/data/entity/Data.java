/*
 * Holds one parsed payload with an articles block and two numeric ids. Gson maps JSON keys to
 * these fields through the SerializedName annotations.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("articles")
    private Articles mArticles;
    @SerializedName("kindId")
    private Long mKindId;
    @SerializedName("nk")
    private Long mNk;

    public Articles getArticles() {
        return mArticles;
    }

    public void setArticles(Articles articles) {
        mArticles = articles;
    }

    public Long getKindId() {
        return mKindId;
    }

    public void setKindId(Long kindId) {
        mKindId = kindId;
    }

    public Long getNk() {
        return mNk;
    }

    public void setNk(Long nk) {
        mNk = nk;
    }

}
