/*
 * Holds one shop's record as twenty string fields, each with a plain getter and setter that store
 * and return the value unchanged with no checks, so any field may be null. Nothing keeps related
 * fields in step: status and status_str, shop_img and shop_img_url, and business_card and
 * business_card_url are each set on their own. toString prints every field in declaration order.
 */
package com.lanvavio.car8891.beans;

public class Shop {
    /**
     * id and shop_id are separate values, and no code here derives one from the other.
     */
    private String id;
    private String shop_id;
    private String shop_name;
    private String shop_no;
    private String role_type;
    private String issue_data;
    /**
     * shopno_show is a separate string from shop_no; the two are never compared or copied here.
     */
    private String shopno_show;
    private String shop_img;
    private String business_card;
    private String shop_region;
    private String shop_section;
    private String shop_address;
    private String status;
    /**
     * Times are kept as strings, and nothing here parses or checks their format.
     */
    private String insert_time;
    private String audit_time;
    private String audit_fmsg;
    private String status_str;
    /**
     * address_infos is stored on its own and is not built from shop_region, shop_section or
     * shop_address.
     */
    private String address_infos;
    private String shop_img_url;
    private String business_card_url;

    public String getId() {
        return id;
    }

    /**
     * Setters accept null and empty strings alike.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_no() {
        return shop_no;
    }

    public void setShop_no(String shop_no) {
        this.shop_no = shop_no;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getIssue_data() {
        return issue_data;
    }

    public void setIssue_data(String issue_data) {
        this.issue_data = issue_data;
    }

    public String getShopno_show() {
        return shopno_show;
    }

    public void setShopno_show(String shopno_show) {
        this.shopno_show = shopno_show;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getBusiness_card() {
        return business_card;
    }

    public void setBusiness_card(String business_card) {
        this.business_card = business_card;
    }

    public String getShop_region() {
        return shop_region;
    }

    public void setShop_region(String shop_region) {
        this.shop_region = shop_region;
    }

    public String getShop_section() {
        return shop_section;
    }

    public void setShop_section(String shop_section) {
        this.shop_section = shop_section;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    /**
     * status is returned as stored, and this class attaches no meaning to its values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getAudit_fmsg() {
        return audit_fmsg;
    }

    public void setAudit_fmsg(String audit_fmsg) {
        this.audit_fmsg = audit_fmsg;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getAddress_infos() {
        return address_infos;
    }

    public void setAddress_infos(String address_infos) {
        this.address_infos = address_infos;
    }

    public String getShop_img_url() {
        return shop_img_url;
    }

    public void setShop_img_url(String shop_img_url) {
        this.shop_img_url = shop_img_url;
    }

    public String getBusiness_card_url() {
        return business_card_url;
    }

    public void setBusiness_card_url(String business_card_url) {
        this.business_card_url = business_card_url;
    }

    /**
     * Each value is wrapped in single quotes, so a null field shows as 'null' and an empty one as
     * ''. For example, with only shop_name set to A, the output starts Shop{id='null',
     * shop_id='null', shop_name='A'. A new field appears here only if it is added to this method
     * by hand.
     */
    @Override
    public String toString() {
        return "Shop{" +
                "id='" + id + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_no='" + shop_no + '\'' +
                ", role_type='" + role_type + '\'' +
                ", issue_data='" + issue_data + '\'' +
                ", shopno_show='" + shopno_show + '\'' +
                ", shop_img='" + shop_img + '\'' +
                ", business_card='" + business_card + '\'' +
                ", shop_region='" + shop_region + '\'' +
                ", shop_section='" + shop_section + '\'' +
                ", shop_address='" + shop_address + '\'' +
                ", status='" + status + '\'' +
                ", insert_time='" + insert_time + '\'' +
                ", audit_time='" + audit_time + '\'' +
                ", audit_fmsg='" + audit_fmsg + '\'' +
                ", status_str='" + status_str + '\'' +
                ", address_infos='" + address_infos + '\'' +
                ", shop_img_url='" + shop_img_url + '\'' +
                ", business_card_url='" + business_card_url + '\'' +
                '}';
    }
}
