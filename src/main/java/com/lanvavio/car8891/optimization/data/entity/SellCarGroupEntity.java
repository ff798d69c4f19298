/*
 * Carries deal and seller counts with their images in camel-case fields, plus an onSale value; the
 * images list is held by reference.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class SellCarGroupEntity {
    private String onSale;
    private String dealNum;
    private String sellerNum;

    private List<ImageEntity> images;

    /**
     * onSale is not a constructor argument, so it stays null until setOnSale is called. The list
     * passed in is kept, not copied.
     */
    public SellCarGroupEntity(String dealNum, String sellerNum, List<ImageEntity> images) {
        this.dealNum = dealNum;
        this.sellerNum = sellerNum;
        this.images = images;
    }

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getSellerNum() {
        return sellerNum;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }
}
