/*
 * Flattens one car-list entry into string fields for an analytics event. The fields are either
 * filled by setters after the no-arg constructor or copied from a list item by the second
 * constructor. That constructor reads ids, status flags and names from the item, joins its sale
 * codes into one comma-separated string, pins three descriptive fields to fixed list-page labels
 * and draws a flow id. The getters for sale code and model name turn an empty or null value into
 * the text "null"; every other getter returns its field as stored.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.IDGenerator;
import com.lanvavio.car8891.unit.AndroidSystemUtil;

import java.util.List;

public class ListGABean {
    private String owner_id;
    private String item_id;
    private String video_id;
    private String device_id;
    private String top_dealer_status;
    private String at_shop_status;
    private String certification_status;
    private String sale_code;
    /**
     * Starts as the literal text "null", not a null reference. The list-item constructor
     * overwrites it with whatever the item returns.
     */
    private String display__sale_code= "null";
    private String brand_id;
    private String brand_name;
    private String element;
    private String kind_id;
    private String kind_name;
    private String model_id;
    private String model_name;
    private String list_type;
    private String location_type;
    /**
     * Also defaults to the text "null"; only the list-item constructor replaces it, with a
     * generated id.
     */
    private String  flow_id = "null";

    public ListGABean() {
    }

    /**
     * Each status value comes from the item as a String and is stored unchanged, so callers see
     * exactly what the item reported.
     */
    public ListGABean(CarListItemJsonEntity.DataBean.AutosBean autoData) {
        owner_id = autoData.getM_id();
        item_id = autoData.getId();
        // If getVideo_data() returns null, this line throws a NullPointerException and no bean is
        // built.
        video_id = autoData.getVideo_data().getVideo_uid();
        // Read from the application-wide context, not from the item.
        device_id = AndroidSystemUtil.getDeviceId(CarApplication.application);
        top_dealer_status = autoData.isIs_topdealer();
        at_shop_status = autoData.isIs_check();
        certification_status = autoData.isIs_report();

        // Joins the sale codes with commas and no trailing separator: [A, B, C] gives "A,B,C" and
        // [A] gives "A". A null or empty list leaves an empty string, which getSale_code later
        // reports as "null".
        List<String> result = autoData.getSale_code();
        if (result != null && !result.isEmpty()){
            sale_code = "";
            for (int i = 0; i<result.size(); i++){
                if (i<result.size()-1){
                    sale_code += result.get(i) +",";
                }else {
                    sale_code += result.get(i);
                }
            }
        }else {
            sale_code = "";
        }
        // Copied as is, so a null from the item replaces the "null" text default with a real null.
        display__sale_code = autoData.getDisplay_sale_code();
        brand_id = autoData.getAuto_brand_id();
        brand_name = autoData.getBrand_en();
        // element, list_type and location_type are fixed labels for this list page, not values
        // read from the item.
        element = "物件列表頁";
        kind_id = autoData.getItem_kind_id();
        kind_name = autoData.getKind();
        model_id = autoData.getItem_model_id();
        model_name = autoData.getModel();
        list_type = "列表";
        location_type = "非精選";
        // A flow id is generated for each bean built here rather than taken from the item.
        flow_id = IDGenerator.Companion.generate();
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getTop_dealer_status() {
        return top_dealer_status;
    }

    public void setTop_dealer_status(String top_dealer_status) {
        this.top_dealer_status = top_dealer_status;
    }

    public String getAt_shop_status() {
        return at_shop_status;
    }

    public void setAt_shop_status(String at_shop_status) {
        this.at_shop_status = at_shop_status;
    }

    public String getCertification_status() {
        return certification_status;
    }

    public void setCertification_status(String certification_status) {
        this.certification_status = certification_status;
    }

    public String getSale_code() {
        // An empty or null sale_code comes back as the text "null", so this getter never returns
        // null or an empty string. For example, an item with no sale codes yields "null".
        return TextUtils.isEmpty(sale_code)?"null":sale_code;
    }

    public void setSale_code(String sale_code) {
        this.sale_code = sale_code;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getKind_name() {
        return kind_name;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_name() {
        // Same substitution as getSale_code: a null or empty model name reads as "null".
        return TextUtils.isEmpty(model_name)?"null":model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getDisplay__sale_code() {
        return display__sale_code;
    }

    public void setDisplay__sale_code(String display__sale_code) {
        this.display__sale_code = display__sale_code;
    }
}
