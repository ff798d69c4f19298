/*
 * Holds sell-car page data: deal and seller counts as Strings, a guide list of QuestionEntity and
 * a list of ImageEntity.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class SellCarEntity {
    private String deal_num;
    private String seller_num;

    private List<QuestionEntity> guide;

    private List<ImageEntity> images;

    /**
     * The accessors use camel case (getDealNum for deal_num, getSellerNum for seller_num) while
     * the fields keep underscores.
     */
    public String getDealNum() {
        return deal_num;
    }

    public void setDealNum(String deal_num) {
        this.deal_num = deal_num;
    }

    public String getSellerNum() {
        return seller_num;
    }

    public void setSellerNum(String seller_num) {
        this.seller_num = seller_num;
    }

    /**
     * Lists are stored and returned by reference, so a caller changing the returned list changes
     * this object's data.
     */
    public List<QuestionEntity> getGuide() {
        return guide;
    }

    public void setGuide(List<QuestionEntity> guide) {
        this.guide = guide;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }
}
