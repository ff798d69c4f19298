/*
 * Holds one recommended car, with snake_case fields whose accessors use different camel-case
 * names. getCover and setCover read and write image, getBrand reads brand_en and getMileage reads
 * mileage_num. A search by accessor name will therefore not find the field name.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class GoodRecommendEntity {
    private String id;
    private String make_date;
    /**
     * Public while the other fields are private, so it can be set directly or through setGas.
     */
    public String gas;
    private String mileage_num;
    private String price;
    private String image;
    /**
     * Flags stored as ints, 0 when never set. They are exposed through getAudit, getCheck,
     * getReport and getFeedback.
     */
    private int is_audit;
    private int is_check;
    private int is_report;
    private int is_feedback;
    private String brand_en;
    private String kind_en;
    /**
     * Read through getYearType; the value is a plain string that is not parsed.
     */
    private String year_type;
    private String region;
    private String auto_tab;

    /**
     * The setter name differs from the field: the cover is the image field, so both names refer to
     * one value.
     */
    public void setCover(String image) {
        this.image = image;
    }

    public String getCover() {
        return image;
    }

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    /**
     * Returns brand_en; kind_en is read the same way, through getKind.
     */
    public String getBrand() {
        return brand_en;
    }

    public void setBrand(String brand_en) {
        this.brand_en = brand_en;
    }

    public String getYearType() {
        return year_type;
    }

    public void setYearType(String year_type) {
        this.year_type = year_type;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getMakeDate() {
        return make_date;
    }

    public void setMakeDate(String make_date) {
        this.make_date = make_date;
    }

    public String getMileage() {
        return mileage_num;
    }

    public void setMileage(String mileage_num) {
        this.mileage_num = mileage_num;
    }

    public String getAutoTab() {
        return auto_tab;
    }

    public void setAutoTab(String auto_tab) {
        this.auto_tab = auto_tab;
    }

    public int getFeedback() {
        return is_feedback;
    }

    public void setFeedback(int is_feedback) {
        this.is_feedback = is_feedback;
    }

    public int getReport() {
        return is_report;
    }

    public void setReport(int is_report) {
        this.is_report = is_report;
    }


    public int getCheck() {
        return is_check;
    }

    public void setCheck(int is_check) {
        this.is_check = is_check;
    }

    public int getAudit() {
        return is_audit;
    }

    public void setAudit(int is_audit) {
        this.is_audit = is_audit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    public String getKind() {
        return kind_en;
    }

    public void setKind(String kind_en) {
        this.kind_en = kind_en;
    }
}
