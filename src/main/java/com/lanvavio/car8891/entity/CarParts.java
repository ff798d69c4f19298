package com.lanvavio.car8891.entity;

public class CarParts {
    private String lable;
    private String lables;

    public String getLable() {
        return lable;
    }

    public String getLables() {
        return lables;
    }
}
