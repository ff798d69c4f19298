/*
 * Pairs one Shop with a list of City entries through plain getters and setters, with a toString
 * that prints both.
 */
package com.lanvavio.car8891.beans;

import java.util.List;

public class Data {
    private Shop shop;
    private List<City> tai_address;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<City> getTai_address() {
        return tai_address;
    }

    public void setTai_address(List<City> tai_address) {
        this.tai_address = tai_address;
    }

    /**
     * Nested values print through their own toString, and a null one prints as null.
     */
    @Override
    public String toString() {
        return "Data{" +
                "shop=" + shop +
                ", tai_address=" + tai_address +
                '}';
    }
}
