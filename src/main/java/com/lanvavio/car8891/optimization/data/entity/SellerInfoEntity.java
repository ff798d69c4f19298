/*
 * Holds one seller's shop, contact and location details, all as strings, set mostly through a
 * single fifteen-argument constructor. Only four values can change after construction, each
 * through its own setter: mId, phoneShow, name and lineId.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class SellerInfoEntity {
    /**
     * The constructor does not take this value, so getmId returns null until setmId is called.
     */
    private String mId;
    private String role;
    private String shop;
    private String shopId;
    private String onSale;
    private String address;
    private String phone;
    private String phoneShow;
    private String name;
    private String line;
    /**
     * This is not a constructor argument even though line is, so getLineId returns null until
     * setLineId runs.
     */
    private String lineId;
    private String email;
    private String yxId;
    private String region;
    private String regionId;
    /**
     * Longitude and latitude are strings, so map or distance code must parse them, for example
     * "12.5" to 12.5, and handle null or malformed text.
     */
    private String longitude;
    private String latitude;

    /**
     * All fifteen parameters are Strings in a fixed order, so a call with two arguments swapped
     * still compiles and stores values in the wrong fields. Take care to keep line distinct from
     * lineId, since only line is taken here.
     */
    public SellerInfoEntity(String role, String shop, String shopId, String onSale, String address, String phone, String phoneShow, String name, String line, String email, String yxId, String region, String regionId, String longitude, String latitude) {
        this.role = role;
        this.shop = shop;
        this.shopId = shopId;
        this.onSale = onSale;
        this.address = address;
        this.phone = phone;
        this.phoneShow = phoneShow;
        this.name = name;
        this.line = line;
        this.email = email;
        this.yxId = yxId;
        this.region = region;
        this.regionId = regionId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getRole() {
        return role;
    }

    public String getShop() {
        return shop;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOnSale() {
        return onSale;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneShow() {
        return phoneShow;
    }

    public void setPhoneShow(String phoneShow) {
        this.phoneShow = phoneShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLine() {
        return line;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getEmail() {
        return email;
    }

    public String getYxId() {
        return yxId;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
