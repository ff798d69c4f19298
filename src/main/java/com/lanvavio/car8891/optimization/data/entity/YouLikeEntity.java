/*
 * Car record built through an eight-argument constructor that sets id, image, brand, kind, gas,
 * year, mileage and price. Those fields have getters only, so they are fixed once the record is
 * built. The brand, kind and model ids and _en forms, m_id, video_id, flow_id and the int tag are
 * filled later through setters. is_topdealer, is_check and s_report have getters but no setters,
 * so they stay null unless set by reflection.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class YouLikeEntity {
    private String id;
    private String image;
    private String brand;
    private String kind;
    private String gas;
    private String year;
    private String mileage;
    private String price;
    /**
     * tag is the one int field, starting at 0 and changing only through setTag, which accepts any
     * value.
     */
    private int tag;
    /**
     * Each _en field pairs with an _id field at the same level, but they are set separately, so
     * one can be null while the other is set.
     */
    private String brand_en;
    private String brand_id;
    private String kind_en;
    private String kind_id;
    private String model_en;
    private String model_id;
    private String m_id;
    private String video_id;
    private String flow_id;
    private String is_topdealer;
    private String is_check;
    private String s_report;

    /**
     * Arguments are stored as given, with no null or format checks, so mileage, year and price
     * stay Strings exactly as passed.
     */
    public YouLikeEntity(String id, String image, String brand, String kind, String gas, String year, String mileage, String price) {
        this.id = id;
        this.image = image;
        this.brand = brand;
        this.kind = kind;
        this.gas = gas;
        this.year = year;
        this.mileage = mileage;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getKind() {
        return kind;
    }

    public String getGas() {
        return gas;
    }

    public String getYear() {
        return year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPrice() {
        return price;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getBrand_en() {
        return brand_en;
    }

    public void setBrand_en(String brand_en) {
        this.brand_en = brand_en;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getKind_en() {
        return kind_en;
    }

    public void setKind_en(String kind_en) {
        this.kind_en = kind_en;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getModel_en() {
        return model_en;
    }

    public void setModel_en(String model_en) {
        this.model_en = model_en;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getIs_topdealer() {
        return is_topdealer;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getS_report() {
        return s_report;
    }
}
