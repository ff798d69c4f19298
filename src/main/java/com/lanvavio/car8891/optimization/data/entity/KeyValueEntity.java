/*
 * Mutable label/value string pair. Unlike most holders here, both fields have setters, so callers
 * can build instances directly.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class KeyValueEntity {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
