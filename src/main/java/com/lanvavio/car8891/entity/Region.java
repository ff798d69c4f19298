/*
 * Holds one region entry: its name, a boolean check and an int value. The getters and setters are
 * plain, so callers keep check and value consistent themselves.
 */
package com.lanvavio.car8891.entity;

public class Region {
    private String region;
    private boolean check;
    private int value;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
