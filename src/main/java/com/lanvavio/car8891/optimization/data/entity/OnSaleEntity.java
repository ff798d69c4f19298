/*
 * Groups a listing summary made of five top-level counters, a list of Item rows and, for each row,
 * an optional VideoInfo. All three classes are plain data holders whose state is only set and read
 * through accessors. No field is computed from another, so a counter such as onSaleCount is never
 * checked against the size of list.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class OnSaleEntity {

    /**
     * The five counters are primitive ints, so a value never set reads as 0 rather than null.
     * Callers cannot tell a zero from a missing value.
     */
    private int itemEmptyVideoCount;
    private int onSaleCount;
    private int pageViewAverage;
    private int pageViewUpgrade;
    private int updateCount;
    /**
     * Stays null until setList is called. getList returns the stored reference itself, so changes
     * made through it show up in this object.
     */
    private List<Item> list;

    public int getItemEmptyVideoCount() {
        return itemEmptyVideoCount;
    }

    public void setItemEmptyVideoCount(int itemEmptyVideoCount) {
        this.itemEmptyVideoCount = itemEmptyVideoCount;
    }

    public int getOnSaleCount() {
        return onSaleCount;
    }

    public void setOnSaleCount(int onSaleCount) {
        this.onSaleCount = onSaleCount;
    }

    public int getPageViewAverage() {
        return pageViewAverage;
    }

    public void setPageViewAverage(int pageViewAverage) {
        this.pageViewAverage = pageViewAverage;
    }

    public int getPageViewUpgrade() {
        return pageViewUpgrade;
    }

    public void setPageViewUpgrade(int pageViewUpgrade) {
        this.pageViewUpgrade = pageViewUpgrade;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One row of list. It is static, so it can be created without an outer OnSaleEntity, and it
     * holds its video data by reference in videoInfo.
     */
    public static class Item {

        /**
         * Numeric fields such as adId, adStatus, hiddenStatus, isTop and notUpdated are ints that
         * default to 0. This class attaches no meaning to particular values.
         */
        private int adId;
        private int adStatus;
        private String brandEn;
        private int hiddenStatus;
        private int id;
        private String image;
        private int isTop;
        private String kind;
        private String lowPriceReason;
        private String model;
        private int notUpdated;
        private int pageViews;
        /**
         * price is kept as text, not a number, so any formatting stays exactly as it was set.
         */
        private String price;
        private int yearType;
        private String gas;
        /**
         * renewTime is also text; no parsing or time handling happens here.
         */
        private String renewTime;
        private int videoEffectMaybePageViews;
        /**
         * Null unless setVideoInfo has been called, so readers must check it before dereferencing.
         */
        private VideoInfo videoInfo;

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public int getVideoEffectMaybePageViews() {
            return videoEffectMaybePageViews;
        }

        public void setVideoEffectMaybePageViews(int videoEffectMaybePageViews) {
            this.videoEffectMaybePageViews = videoEffectMaybePageViews;
        }

        public int getAdStatus() {
            return adStatus;
        }

        public void setAdStatus(int adStatus) {
            this.adStatus = adStatus;
        }

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrandEn() {
            return brandEn;
        }

        public void setBrandEn(String brandEn) {
            this.brandEn = brandEn;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getYearType() {
            return yearType;
        }

        public void setYearType(int yearType) {
            this.yearType = yearType;
        }

        public String getGas() {
            return gas;
        }

        public void setGas(String gas) {
            this.gas = gas;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPageViews() {
            return pageViews;
        }

        public void setPageViews(int pageViews) {
            this.pageViews = pageViews;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getRenewTime() {
            return renewTime;
        }

        public void setRenewTime(String renewTime) {
            this.renewTime = renewTime;
        }

        public int getNotUpdated() {
            return notUpdated;
        }

        public void setNotUpdated(int notUpdated) {
            this.notUpdated = notUpdated;
        }

        public String getLowPriceReason() {
            return lowPriceReason;
        }

        public void setLowPriceReason(String lowPriceReason) {
            this.lowPriceReason = lowPriceReason;
        }

        public int getHiddenStatus() {
            return hiddenStatus;
        }

        public void setHiddenStatus(int hiddenStatus) {
            this.hiddenStatus = hiddenStatus;
        }
    }


    /**
     * Video details attached to an Item. It is also static, so its instances exist independently
     * of any OnSaleEntity.
     */
    public static class VideoInfo {

        /**
         * videoId, itemId and status are ints defaulting to 0. itemId is stored separately and is
         * not checked against the owning Item's id.
         */
        private int videoId;
        private int itemId;
        private int status;
        /**
         * url and cover are plain strings and stay null when unset.
         */
        private String url;
        private String cover;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
