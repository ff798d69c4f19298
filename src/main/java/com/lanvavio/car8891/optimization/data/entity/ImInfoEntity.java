/*
 * Record of a title, infos, image and price that is set only through the constructor, since no
 * setters exist.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ImInfoEntity {
    private String title;
    private String infos;
    private String image;
    private String price;

    /**
     * All four parameters are Strings, so swapping two in a call still compiles; keep the order
     * title, infos, image, price.
     */
    public ImInfoEntity(String title, String infos, String image, String price) {
        this.title = title;
        this.infos = infos;
        this.image = image;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getInfos() {
        return infos;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
