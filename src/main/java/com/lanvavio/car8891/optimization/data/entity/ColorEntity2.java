/*
 * Read-only color entry with a label, a color_value and a value, all strings, unlike the int color
 * kept by ColorEntity.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ColorEntity2 {
    private String label;
    private String color_value;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getColor_value() {
        return color_value;
    }

    public String getValue() {
        return value;
    }
}
