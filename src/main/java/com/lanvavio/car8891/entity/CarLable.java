/*
 * Holds one label option: the label text, a boolean check, an int pic, a value, a minValue and
 * maxValue pair, and an int type. The getters and setters are plain. Any meaning of type, or of
 * which value fields are filled, is decided by the code that uses this class.
 */
package com.lanvavio.car8891.entity;

public class CarLable {
    private String lable;
    private boolean check;
    private int pic;
    private String value;
    private String minValue;
    private String maxValue;
    private int type;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
