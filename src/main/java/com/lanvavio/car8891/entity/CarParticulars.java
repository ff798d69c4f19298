/*
 * Write-only holder for one car's details: int id, New and real, string title, price, style and
 * label, and a list of image strings. It offers setters only, so this class gives no way to read
 * the values back.
 */
package com.lanvavio.car8891.entity;

import java.util.ArrayList;

public class CarParticulars {
    private int id;
    private int New;
    private int real;
    private String title;
    private String price;
    private ArrayList<String> images;
    private String style;
    private String label;

    public void setId(int id) {
        this.id = id;
    }

    public void setNew(int New) {
        this.New = New;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
