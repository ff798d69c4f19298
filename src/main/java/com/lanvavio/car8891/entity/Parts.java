/*
 * Plain holder for one parts shop: int id and sales_count, plus string shop_name, address, image,
 * api, lat, lng, mobile and tel. Each getter and setter just reads or writes its field, with no
 * validation or conversion.
 */
package com.lanvavio.car8891.entity;

public class Parts {
    private int id;
    private String shop_name;
    private int sales_count;
    private String address;
    private String image;
    private String api;
    /**
     * Coordinates are kept as text, so numeric use needs parsing. For example,
     * Double.parseDouble("25.03") gives 25.03, while null or non-numeric text makes it throw.
     */
    private String lat;
    private String lng;
    private String mobile;
    private String tel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getSales_count() {
        return sales_count;
    }

    public void setSales_count(int sales_count) {
        this.sales_count = sales_count;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
