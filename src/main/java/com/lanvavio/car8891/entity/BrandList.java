/*
 * Plain holder for one brand entry: a numeric id and string fields for name, count, image, api,
 * lables and a min and max price. The count and both prices are kept as text. Each getter and
 * setter just reads or writes its field, so nothing here parses those numbers or checks that
 * min_price is below max_price.
 */
package com.lanvavio.car8891.entity;

public class BrandList {
    private int id;
    private String name;
    private String count;
    private String image;
    private String api;
    private String lables;
    private String min_price;
    private String max_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }
}
