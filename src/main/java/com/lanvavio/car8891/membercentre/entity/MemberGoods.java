/*
 * Carries one of a member's car listings: its identity, make and model, title and price, counts,
 * renewal and promotion state, reasons for going down or being refused, bidding and ad status, and
 * video figures. It is Serializable, so it can travel inside Intent extras. The 14-argument
 * constructor fills the core listing fields, and the setters fill the rest.
 */
package com.lanvavio.car8891.membercentre.entity;

import com.lanvavio.car8891.optimization.data.entity.OnSaleEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or changing
 * fields therefore breaks reading back instances serialized before the change.
 */
public class MemberGoods implements Serializable {
    private int id;
    private String brand;
    private String model;
    private String title;
    /**
     * price, showNum, volDay and remainTime are kept as Strings exactly as given; no parsing or
     * number format is applied.
     */
    private String price;
    private String make_year;
    private String gas;
    private String showNum;
    private String goodsNumber;
    private String renew;
    private String image;
    private String volDay;
    private int top;
    private String lowReason;
    private String refuseReason;
    private String remainTime;
    private String bidStatus;
    private int adStatus;
    private int adId;
    private int videoEffectMaybePageViews;
    /**
     * Serializing a MemberGoods also serializes videoInfo, which throws NotSerializableException
     * unless that object is serializable or the field is null.
     */
    private OnSaleEntity.VideoInfo videoInfo;

    public MemberGoods() {
    }

    /**
     * Fields after lowReason are not set here: refuseReason, remainTime, bidStatus and videoInfo
     * stay null, while adStatus, adId and videoEffectMaybePageViews stay 0.
     */
    public MemberGoods(int id, String brand, String model, String title, String price, String make_year, String gas, String showNum, String goodsNumber, String renew, String image, String volDay, int top, String lowReason) {
        this.id = id;
        this.brand = brand;
        this.model = model;
        this.title = title;
        this.price = price;
        this.make_year = make_year;
        this.gas = gas;
        this.showNum = showNum;
        this.goodsNumber = goodsNumber;
        this.renew = renew;
        this.image = image;
        this.volDay = volDay;
        this.top = top;
        this.lowReason = lowReason;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * make_year and gas have setters but no getters. goodsNumber has only a getter, so it is
     * filled only through the constructor.
     */
    public void setMake_year(String make_year) {
        this.make_year = make_year;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    /**
     * The lower-case s in getshowNum and setshowNum is part of the names; callers must use them
     * exactly.
     */
    public String getshowNum() {
        return showNum;
    }

    public void setshowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVolDay() {
        return volDay;
    }

    public void setVolDay(String volDay) {
        this.volDay = volDay;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getLowReason() {
        return lowReason;
    }

    public void setLowReason(String lowReason) {
        this.lowReason = lowReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(String bidStatus) {
        this.bidStatus = bidStatus;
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

    public int getVideoEffectMaybePageViews() {
        return videoEffectMaybePageViews;
    }

    public void setVideoEffectMaybePageViews(int videoEffectMaybePageViews) {
        this.videoEffectMaybePageViews = videoEffectMaybePageViews;
    }

    public OnSaleEntity.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(OnSaleEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
