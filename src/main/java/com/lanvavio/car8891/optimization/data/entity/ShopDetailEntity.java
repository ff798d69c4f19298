package com.lanvavio.car8891.optimization.data.entity;

public class ShopDetailEntity {
    private ShopData data;

    public ShopData getData() {
        return data;
    }

    public static class ShopData {
    }
}
