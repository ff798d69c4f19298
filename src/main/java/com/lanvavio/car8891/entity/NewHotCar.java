/*
 * Holds one car listing read from JSON, plus an isRecommend string supplied by the caller. It is
 * Serializable, so an instance can be placed in an Intent or Bundle.
 */
package com.lanvavio.car8891.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class NewHotCar implements Serializable {
    private String id;
    private String brand;
    private String model;
    private String gas;
    private String price;
    private String image;
    private String isRecommend;

    public void setData(JSONObject jsonObject, String isRecommend) {
        // optString turns a missing key into an empty string and a number into text. For {"id":5},
        // id becomes "5" and brand becomes "".
        id = jsonObject.optString("id");
        brand = jsonObject.optString("brand");
        model = jsonObject.optString("model");
        gas = jsonObject.optString("gas");
        price = jsonObject.optString("price");
        image = jsonObject.optString("image");
        this.isRecommend = isRecommend;
    }

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getGas() {
        return gas;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getIsRecommend() {
        return isRecommend;
    }
}
