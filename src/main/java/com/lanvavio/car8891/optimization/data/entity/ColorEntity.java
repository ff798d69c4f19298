/*
 * Mutable color entry pairing display text, an int color and a string value; every field has a
 * setter, so callers can build one directly.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ColorEntity {
    private String colorText;
    /**
     * A plain int with no range check; it stays 0 until setColor is called.
     */
    private int color;
    private String value;

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
