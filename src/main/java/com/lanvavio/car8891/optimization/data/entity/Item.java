/*
 * Models one car item read by Gson, which maps each JSON key named in a SerializedName annotation
 * to an m-prefixed field. Status flags such as is_check and is_topdealer arrive as strings, not
 * ints or booleans, so callers compare text values. An icon object and a list of organization
 * strings sit alongside the plain text fields.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    @SerializedName("brand")
    private String mBrand;
    @SerializedName("brand_en")
    private String mBrandEn;
    @SerializedName("gas")
    private String mGas;
    /**
     * Nested object; null when the JSON has no icon key.
     */
    @SerializedName("icon")
    private Icon mIcon;
    /**
     * The id is a string here, unlike the int ids in other entities.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    /**
     * is_audi and is_audit are two separate keys with separate fields; both are kept, so either
     * can be read.
     */
    @SerializedName("is_audi")
    private String mIsAudi;
    @SerializedName("is_audit")
    private String mIsAudit;
    @SerializedName("is_check")
    private String mIsCheck;
    @SerializedName("is_report")
    private String mIsReport;
    /**
     * is_top and is_topdealer map to separate fields.
     */
    @SerializedName("is_top")
    private String mIsTop;
    @SerializedName("is_topdealer")
    private String mIsTopdealer;
    @SerializedName("kind")
    private String mKind;
    @SerializedName("make_date")
    private String mMakeDate;
    /**
     * Mileage is kept as text; no unit conversion is done here.
     */
    @SerializedName("mile")
    private String mMile;
    @SerializedName("model")
    private String mModel;
    /**
     * Null when the key is missing, and an empty list when the JSON array is empty.
     */
    @SerializedName("organization")
    private List<String> mOrganization;
    /**
     * Price is kept as text, so any formatting from the source stays unchanged.
     */
    @SerializedName("price")
    private String mPrice;
    /**
     * Has no annotation, so Gson with default naming reads the JSON key video_url, which matches
     * the field name. Renaming this field changes the key.
     */
    private String video_url;

    /**
     * This accessor keeps the underscore of the field name, unlike the other getters here.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getBrandEn() {
        return mBrandEn;
    }

    public void setBrandEn(String brandEn) {
        mBrandEn = brandEn;
    }

    public String getGas() {
        return mGas;
    }

    public void setGas(String gas) {
        mGas = gas;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public void setIcon(Icon icon) {
        mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getIsAudi() {
        return mIsAudi;
    }

    public void setIsAudi(String isAudi) {
        mIsAudi = isAudi;
    }

    public String getIsAudit() {
        return mIsAudit;
    }

    public void setIsAudit(String isAudit) {
        mIsAudit = isAudit;
    }

    public String getIsCheck() {
        return mIsCheck;
    }

    public void setIsCheck(String isCheck) {
        mIsCheck = isCheck;
    }

    public String getIsReport() {
        return mIsReport;
    }

    public void setIsReport(String isReport) {
        mIsReport = isReport;
    }

    public String getIsTop() {
        return mIsTop;
    }

    public void setIsTop(String isTop) {
        mIsTop = isTop;
    }

    public String getIsTopdealer() {
        return mIsTopdealer;
    }

    public void setIsTopdealer(String isTopdealer) {
        mIsTopdealer = isTopdealer;
    }

    public String getKind() {
        return mKind;
    }

    public void setKind(String kind) {
        mKind = kind;
    }

    public String getMakeDate() {
        return mMakeDate;
    }

    public void setMakeDate(String makeDate) {
        mMakeDate = makeDate;
    }

    public String getMile() {
        return mMile;
    }

    public void setMile(String mile) {
        mMile = mile;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public List<String> getOrganization() {
        return mOrganization;
    }

    public void setOrganization(List<String> organization) {
        mOrganization = organization;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

}
