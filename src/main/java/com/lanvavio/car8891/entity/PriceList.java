/*
 * Holds one price bracket: string api, label and count, and an int range from min_price to
 * max_price. The setters store values unchecked, so nothing ensures min_price ≤ max_price. It is
 * Serializable, so instances can travel as an Intent or Bundle extra.
 */
package com.lanvavio.car8891.entity;

import java.io.Serializable;

public class PriceList implements Serializable {
    private String api;
    private String label;
    private String count;
    private int min_price;
    private int max_price;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public int getMax_price() {
        return max_price;
    }

    public void setMax_price(int max_price) {
        this.max_price = max_price;
    }
}
