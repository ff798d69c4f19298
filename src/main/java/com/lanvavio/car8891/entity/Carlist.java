/*
 * Serializable bean for one listing record: mostly string fields plus int flags, each read and
 * written through plain getters and setters. The exceptions are flow_id, which has no setter and
 * is generated on first read and then reused, and logoFlag, a four-slot int array handed out by
 * reference. Some fields lack accessors: search_type has none, keyId has only a setter and isAudi
 * only a getter. Outside code therefore cannot fill them through this class's methods; they get a
 * value only by other means, such as deserialization.
 */
package com.lanvavio.car8891.entity;

import com.lanvavio.car8891.optimization.buycar.IDGenerator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Carlist implements Serializable {

    private String brand_en, kind_en;

    private String kind, auto_tab;

    /**
     * No getter or setter exists, yet toString prints it, so it shows null unless it is filled by
     * other means.
     */
    private List<String> search_type;

    private String status, brand, model, gas, region, make_date, title, image,
            price, paging, infos, api;

    private String model_en;

    private String year_type;

    private String mileage_num;

    /**
     * Backs getNew and setNew; the lowercase name new is a reserved word in Java.
     */
    private int New;

    /**
     * Like every int field here, these read 0 until a setter runs.
     */
    private int real, isReport, isTop, isAudi;

    private int id, images;

    /**
     * Filled lazily by getFlow_id; it is not transient, so a generated id travels with a
     * serialized copy.
     */
    private String flow_id;

    private int keyId, isFeedback, isCheck, isAudit;

    private String favTime, shop;

    private int pricetype;

    /**
     * Generates an id through IDGenerator.Companion on the first call and caches it, so later
     * calls return the same value. With no setter, this call and deserialization are the only ways
     * the field gets a value.
     */
    public String getFlow_id() {
        if (flow_id == null) {
            IDGenerator.Companion companion = IDGenerator.Companion;
            flow_id = companion.generate();
        }
        return flow_id;
    }

    public int getIsAudi() {
        return isAudi;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind_en() {
        return kind_en;
    }

    public void setKind_en(String kind_en) {
        this.kind_en = kind_en;
    }

    public String getBrand_en() {
        return brand_en;
    }

    public void setBrand_en(String brand_en) {
        this.brand_en = brand_en;
    }

    public String getModel_en() {
        return model_en;
    }

    public void setModel_en(String model_en) {
        this.model_en = model_en;
    }


    public String getYear_type() {
        return year_type;
    }

    public void setYear_type(String year_type) {
        this.year_type = year_type;
    }


    public String getMileage_num() {
        return mileage_num;
    }

    public void setMileage_num(String mileage_num) {
        this.mileage_num = mileage_num;
    }

    public String getAuto_tab() {
        return auto_tab;
    }

    public void setAuto_tab(String auto_tab) {
        this.auto_tab = auto_tab;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getMake_date() {
        return make_date;
    }

    public void setMake_date(String make_date) {
        this.make_date = make_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts as four zeroes. getLogoFlag hands out this same array, so a caller's writes change
     * this object, and setLogoFlag may replace it with an array of any length or with null.
     */
    private int[] logoFlag = new int[4];

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public int getNew() {
        return New;
    }

    public void setNew(int new1) {
        New = new1;
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getFavTime() {
        return favTime;
    }

    public void setFavTime(String favTime) {
        this.favTime = favTime;
    }

    /**
     * keyId has no getter; toString is the only method here that reads it.
     */
    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getPaging() {
        return paging;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getUpateTime() {
        return upateTime;
    }

    public void setUpateTime(String upateTime) {
        this.upateTime = upateTime;
    }

    public int[] getLogoFlag() {
        return logoFlag;
    }

    public void setLogoFlag(int[] logoFlag) {
        this.logoFlag = logoFlag;
    }

    /**
     * Reads fields directly, so it never triggers flow_id generation. It omits flow_id, kind,
     * kind_en, brand_en, model_en, year_type, mileage_num, auto_tab, status and isAudi. logoFlag
     * is printed element by element, for example [0, 0, 0, 0] by default, or null.
     */
    @Override
    public String toString() {
        return "Carlist{" +
                "keyId=" + keyId +
                ", id=" + id +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", gas='" + gas + '\'' +
                ", region='" + region + '\'' +
                ", make_date='" + make_date + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", pricetype=" + pricetype +
                ", New=" + New +
                ", real=" + real +
                ", images=" + images +
                ", infos='" + infos + '\'' +
                ", api='" + api + '\'' +
                ", paging='" + paging + '\'' +
                ", search_type=" + search_type +
                ", isTop=" + isTop +
                ", isFeedback=" + isFeedback +
                ", isReport=" + isReport +
                ", isCheck=" + isCheck +
                ", isAudit=" + isAudit +
                ", favTime='" + favTime + '\'' +
                ", shop='" + shop + '\'' +
                ", upateTime='" + upateTime + '\'' +
                ", logoFlag=" + Arrays.toString(logoFlag) +
                '}';
    }

    /**
     * Declared after the methods that use it; a Java field is visible throughout its class
     * regardless of where it is declared.
     */
    private String upateTime;
}
