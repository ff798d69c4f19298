/*
 * Bundles display data for one item: title texts, price, labels, ids, cover, ad id and ad JSON.
 * The constructor sets every field except videoUrl, which stays null until the public field is
 * assigned.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class RmEntity {
    public String title,subTitle,introduction,price,id,cover,adId,videoUrl,adJson;
    public List<String> labels;

    /**
     * labels is stored by reference, so later changes to the list passed in show through this
     * object.
     */
    public RmEntity(String title, String subTitle, String introduction, String price, List<String> labels, String id, String cover, String adId, String adJson) {
        this.title = title;
        this.subTitle = subTitle;
        this.introduction = introduction;
        this.price = price;
        this.labels = labels;
        this.id = id;
        this.cover = cover;
        this.adId = adId;
        this.adJson = adJson;
    }
}
