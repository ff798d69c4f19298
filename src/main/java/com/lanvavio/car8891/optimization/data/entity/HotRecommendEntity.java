/*
 * Read-only record of a recommended item with all six values kept as strings. Rank and price
 * therefore need parsing before any numeric comparison or sort.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class HotRecommendEntity {
    private String itemId;
    private String image;
    private String brand;
    private String kind;
    private String rank;
    private String price;

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getKind() {
        return kind;
    }

    public String getRank() {
        return rank;
    }

    public String getPrice() {
        return price;
    }
}
