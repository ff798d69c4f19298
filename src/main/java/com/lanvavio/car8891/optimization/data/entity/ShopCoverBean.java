/*
 * Holds the cover data of a shop: name, existing percent, on-sale count, cover image, share link,
 * an active value with its ActiveData, and a ShopCreditBean rating. shopName, existsPercent and
 * onSaleCount start as empty strings, so they read as "" rather than null until set, though a
 * setter can still store null. The other fields start null.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopCoverBean {
    /**
     * The empty default means getShopName returns "" when nothing was set.
     */
    private String shopName = "";

    private String existsPercent = "";

    private String onSaleCount = "";

    private String isTopdealer; // 是否高级经销商 1:是
    private String shopImage; // 门店封面图
    private String shareLink;  // 分享链接

    private String active;
    private CarDetailJsonEntity.ActiveData activeData;
    private ShopCreditBean rate; // 星级评分

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public CarDetailJsonEntity.ActiveData getActiveData() {
        return activeData;
    }

    public void setActiveData(CarDetailJsonEntity.ActiveData activeData) {
        this.activeData = activeData;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getExistsPercent() {
        return existsPercent;
    }

    public void setExistsPercent(String existsPercent) {
        this.existsPercent = existsPercent;
    }

    public String getOnSaleCount() {
        return onSaleCount;
    }

    public void setOnSaleCount(String onSaleCount) {
        this.onSaleCount = onSaleCount;
    }

    public ShopCreditBean getRate() {
        return rate;
    }

    public void setRate(ShopCreditBean rate) {
        this.rate = rate;
    }

    /**
     * Turns the stored String into a boolean. Only the exact text "1" gives true; null, "0", " 1"
     * and "true" all give false.
     */
    public boolean getIsTopdealer() {
        if("1".equals(isTopdealer)){
            return true;
        }
        return false;
    }

    /**
     * Takes a String while the getter returns a boolean, so the stored text cannot be read back
     * through this class.
     */
    public void setIsTopdealer(String isTopdealer) {
        this.isTopdealer = isTopdealer;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
