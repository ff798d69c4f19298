/*
 * Holds the vehicle attributes of a publish form, one PublishEntity per attribute, plus a
 * PublishEquipmentEntity for the additional equipment and a plain String rnd. Every getter returns
 * the field as last set and every setter replaces the reference, with no checks, defaults or
 * copies, so any attribute never set reads as null. Most accessors keep the underscore field name
 * (getBrand_id, getMake_year). Three are exposed under camel-case names instead: year_type,
 * model_name and low_price_reason.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class PublishJsonEntity {
    //品牌
    private PublishEntity brand_id;
    //车系
    private PublishEntity kind_id;
    //在售车型
    private PublishEntity model_id;

    /**
     * Reached only through getModelName and setModelName, not getModel_name, so a search for the
     * underscore accessor finds nothing.
     */
    private PublishEntity model_name;

    //年款
    private PublishEntity make_year;
    //年款类型
    private PublishEntity year_type;

    //配置
    private PublishEntity tab;
    //驱动
    private PublishEntity drive;
    //马力
    private PublishEntity power;
    //座位数
    private PublishEntity chair;

    //车门数
    private PublishEntity door;
    //升数
    private PublishEntity cc;

    /**
     * The only attribute typed as PublishEquipmentEntity rather than PublishEntity, so code that
     * handles all attributes as PublishEntity values cannot include this one.
     */
    private PublishEquipmentEntity additional;
    //颜色
    private PublishEntity color;

    /**
     * Stored as a PublishEntity like the other attributes, so any date format lives inside that
     * object, not in this class.
     */
    private PublishEntity licence_date;
    //公里数
    private PublishEntity mile;

    /**
     * Held as a single PublishEntity; nothing here splits or checks its content.
     */
    private PublishEntity vins;

    /**
     * The one raw String field, not wrapped in PublishEntity, so it carries no extra metadata
     * alongside its value.
     */
    private String rnd;

    /**
     * Exposed as getLowPriceReason and setLowPriceReason, not under the underscore name of the
     * field.
     */
    private PublishEntity low_price_reason;//低价原因

    public PublishEntity getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(PublishEntity brand_id) {
        this.brand_id = brand_id;
    }

    public PublishEntity getKind_id() {
        return kind_id;
    }

    public void setKind_id(PublishEntity kind_id) {
        this.kind_id = kind_id;
    }

    public PublishEntity getModel_id() {
        return model_id;
    }

    public void setModel_id(PublishEntity model_id) {
        this.model_id = model_id;
    }

    public PublishEntity getMake_year() {
        return make_year;
    }

    public void setMake_year(PublishEntity make_year) {
        this.make_year = make_year;
    }

    public PublishEntity getCc() {
        return cc;
    }

    public void setCc(PublishEntity cc) {
        this.cc = cc;
    }

    public PublishEntity getTab() {
        return tab;
    }

    public void setTab(PublishEntity tab) {
        this.tab = tab;
    }

    public PublishEntity getDrive() {
        return drive;
    }

    public void setDrive(PublishEntity drive) {
        this.drive = drive;
    }

    public PublishEntity getPower() {
        return power;
    }

    public void setPower(PublishEntity power) {
        this.power = power;
    }

    public PublishEntity getChair() {
        return chair;
    }

    public void setChair(PublishEntity chair) {
        this.chair = chair;
    }

    public PublishEntity getDoor() {
        return door;
    }

    public void setDoor(PublishEntity door) {
        this.door = door;
    }

    public PublishEquipmentEntity getAdditional() {
        return additional;
    }

    public void setAdditional(PublishEquipmentEntity additional) {
        this.additional = additional;
    }

    public PublishEntity getColor() {
        return color;
    }

    public void setColor(PublishEntity color) {
        this.color = color;
    }

    public PublishEntity getLicence_date() {
        return licence_date;
    }

    public void setLicence_date(PublishEntity licence_date) {
        this.licence_date = licence_date;
    }

    public PublishEntity getMile() {
        return mile;
    }

    public void setMile(PublishEntity mile) {
        this.mile = mile;
    }

    public PublishEntity getVins() {
        return vins;
    }

    public void setVins(PublishEntity vins) {
        this.vins = vins;
    }

    public String getRnd() {
        return rnd;
    }

    public void setRnd(String rnd) {
        this.rnd = rnd;
    }

    /**
     * The accessor name differs from the field year_type; getModelName and getLowPriceReason below
     * follow the same pattern, unlike the other accessors.
     */
    public PublishEntity getYearType() {
        return year_type;
    }

    public void setYearType(PublishEntity year_type) {
        this.year_type = year_type;
    }

    public PublishEntity getModelName() {
        return model_name;
    }

    public void setModelName(PublishEntity model_name) {
        this.model_name = model_name;
    }

    public PublishEntity getLowPriceReason() {
        return low_price_reason;
    }

    public void setLowPriceReason(PublishEntity low_price_reason) {
        this.low_price_reason = low_price_reason;
    }
}
