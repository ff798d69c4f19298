/*
 * Mutable model record with an int itemType and text fields for id, name, image, count and a price
 * range given by min_price and max_price. Every field has a setter, so instances can be built or
 * edited by hand as well as populated. Count and both prices are strings, so a range check must
 * parse both ends and handle null or non-numeric text.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ModelEntity {
    private int itemType;
    private String id;
    private String name;
    private String image;
    private String count;
    private String min_price;
    private String max_price;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
