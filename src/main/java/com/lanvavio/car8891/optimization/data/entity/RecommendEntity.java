/*
 * Holds one recommended vehicle entry as plain Strings (ids, names, price, mileage, flags and
 * media links), plus an optional Icon. The accessors store and return the fields unchanged, with
 * one exception: getFlow_id creates an id on its first read. Each is_ flag has two getters,
 * getIs_x and isIs_x, and both return the same field, so they always agree. The flags are Strings,
 * not booleans, so their values are whatever text was set, and null when unset.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.buycar.IDGenerator;

public class RecommendEntity {
    private String gas;

    private String id;

    private String image;

    private String kind;

    private String model;

    private String mile;

    /**
     * The is_ fields hold text, not booleans; any value, including null, is stored exactly as
     * given.
     */
    private String is_topdealer;

    private String is_audit;

    private String is_check;

    private String is_report;

    private String is_top;

    private String price;

    private String make_date;

    private String brand;

    private String brand_en;

    /**
     * A separate field from is_audit with its own accessors; setting one never changes the other.
     */
    private String is_audi;

    private String video_id;
    private String video_url;
    /**
     * Null unless setIcon is called, so code that draws it must handle a missing icon.
     */
    private Icon icon;

    private String brand_id;

    private String kind_id;

    /**
     * Independent of model_id; setting one does not update the other.
     */
    private String m_id;

    private String model_id;

    /**
     * Filled lazily by getFlow_id, so it is null only until the first read.
     */
    private String flow_id;

    private String kind_en;

    private String model_en;

    public String getKind_en() {
        return kind_en;
    }

    public void setKind_en(String kind_en) {
        this.kind_en = kind_en;
    }

    /**
     * Reads the same field as isIs_topdealer further down; the same holds for the other getIs_ and
     * isIs_ pairs.
     */
    public String getIs_topdealer() {
        return is_topdealer;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getIs_report() {
        return is_report;
    }

    public String getIs_top() {
        return is_top;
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

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_en() {
        return model_en;
    }

    public void setModel_en(String model_en) {
        this.model_en = model_en;
    }

    /**
     * When no id is stored, takes the value from IDGenerator.Companion.generate() and caches it in
     * flow_id, so later reads return the same value. After setFlow_id(null), the next read
     * generates a fresh one.
     */
    public String getFlow_id() {
        if (flow_id == null) {
            flow_id = IDGenerator.Companion.generate();
        }
        return flow_id;
    }

    /**
     * Any non-null value set here stops getFlow_id from generating its own id.
     */
    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getIs_audi() {
        return is_audi;
    }

    public void setIs_audi(String is_audi) {
        this.is_audi = is_audi;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_en() {
        return brand_en;
    }

    public void setBrand_en(String brand_en) {
        this.brand_en = brand_en;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getMake_date() {
        return make_date;
    }

    public void setMake_date(String make_date) {
        this.make_date = make_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Despite the is prefix, returns the String flag, not a boolean.
     */
    public String isIs_topdealer() {
        return is_topdealer;
    }

    public void setIs_topdealer(String is_topdealer) {
        this.is_topdealer = is_topdealer;
    }

    public String isIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public String isIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String isIs_report() {
        return is_report;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public String isIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }


    /**
     * An image address plus width and height, all kept as Strings. This is the only constructor,
     * so an Icon is always created with all three values passed in, though any of them may be
     * null.
     */
    public static class Icon {
        private String image;
        private String width;
        private String height;

        public Icon(String image, String width, String height) {
            this.image = image;
            this.width = width;
            this.height = height;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
