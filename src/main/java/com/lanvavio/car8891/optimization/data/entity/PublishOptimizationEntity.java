/*
 * Groups the listing title, price, descriptions, price type and contact of a publish form, each as
 * a PublishEntity, plus the offline alert as a raw String. Several accessors are named differently
 * from their fields. auto_info is read through getSellerInfo, auto_impo_info through
 * getImportantInfo and auto_ptype through getPriceType. A search by field name will therefore miss
 * where these values are used.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class PublishOptimizationEntity {
    private PublishEntity title;

    private PublishEntity price;

    /**
     * Exposed only through getSellerInfo and setSellerInfo.
     */
    private PublishEntity auto_info;

    private PublishEntity auto_impo_info;
    //价格类型
    private PublishEntity auto_ptype;

    /**
     * Reached through getContactId and setContactId.
     */
    private PublishEntity contact_id;

    //车辆下线提醒
    private String mAlertJson;

    //车辆重要信息
    public PublishEntity getImportantInfo() {
        return auto_impo_info;
    }

    public void setImportantInfo(PublishEntity auto_impo_info) {
        this.auto_impo_info = auto_impo_info;
    }

    //车辆描述
    public PublishEntity getSellerInfo() {
        return auto_info;
    }

    public void setSellerInfo(PublishEntity auto_info) {
        this.auto_info = auto_info;
    }

    //车辆标题
    public PublishEntity getTitle() {
        return title;
    }

    public void setTitle(PublishEntity title) {
        this.title = title;
    }

    public PublishEntity getPriceType() {
        return auto_ptype;
    }

    public void setPriceType(PublishEntity auto_ptype) {
        this.auto_ptype = auto_ptype;
    }

    //车辆报价
    public PublishEntity getPrice() {
        return price;
    }

    public void setPrice(PublishEntity price) {
        this.price = price;
    }

    public PublishEntity getContactId() {
        return contact_id;
    }

    public void setContactId(PublishEntity contact_id) {
        this.contact_id = contact_id;
    }

    //车辆下线提醒
    public String getAlertJson() {
        return mAlertJson;
    }

    /**
     * Stores the text as given; whatever structure it holds is neither parsed nor checked here.
     */
    public void setAlertJson(String alertJson) {
        mAlertJson = alertJson;
    }
}
