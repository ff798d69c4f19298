/*
 * Mutable shop record for a list, filled field by field through setters. It carries an int
 * itemType and a boolean real alongside the shop data, and the coupon field reuses the active type
 * nested in CarListItemJsonEntity rather than a type of its own.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopEntity {
    /**
     * Starts at 0 until setItemType is called, and no range of values is checked here.
     */
    private int itemType;
    private String id;
    private String shopName;
    private String img;
    /**
     * Distance and sales count are Strings, so any formatting or units stay exactly as the caller
     * set them.
     */
    private String distance;
    private String salesCount;
    private String region;
    private String lat;
    private String lng;
    /**
     * brandList is a single String, while ShopsJsonEntity.ShopsBean carries brand_list as a List
     * of Strings, so copying across means turning the list into one String.
     */
    private String brandList;
    private String active;
    /**
     * Uses the same type as ShopsJsonEntity.ShopsBean.actvieData, so that value can be passed to
     * setCoupon without conversion.
     */
    private CarListItemJsonEntity.DataBean.ActiveBean coupon;
    /**
     * Defaults to false until setReal(true) is called.
     */
    private boolean real;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBrandList() {
        return brandList;
    }

    public void setBrandList(String brandList) {
        this.brandList = brandList;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public CarListItemJsonEntity.DataBean.ActiveBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CarListItemJsonEntity.DataBean.ActiveBean coupon) {
        this.coupon = coupon;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }
}
