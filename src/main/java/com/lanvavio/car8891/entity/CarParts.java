/*
 * Exposes getters for lable, lables and api but no setters, so the class itself never assigns
 * them.
 */
package com.lanvavio.car8891.entity;

public class CarParts {
    private String lable;
    private String lables;
    private String api;

    public String getLable() {
        return lable;
    }

    public String getLables() {
        return lables;
    }

    public String getApi() {
        return api;
    }
}
