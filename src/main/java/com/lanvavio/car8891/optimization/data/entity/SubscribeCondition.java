/*
 * Wraps a single display String that callers read or replace through its getter and setter.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class SubscribeCondition {
    private String display;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
