/*
 * Plain data holder for one kind entry: three ids (id, kid, myId), a year, brand, kind and model
 * names, a tab string, price, gas and power as text, and an isCheck flag.
 */
package com.lanvavio.car8891.view.ui.compare;

public class SummarizeKind {
    /**
     * The three ids are stored independently; setting one leaves the others as they were.
     */
    private String id;
    private String kid;
    private String myId;
    private String year;
    private String brandName;
    private String kindName;
    private String modelName;
    private String tab;
    /**
     * Price, gas and power are kept as strings; nothing in this class parses or formats them, so
     * numeric handling is left to callers.
     */
    private String price;
    private String gas;
    private String power;
    /**
     * Starts false until setIsCheck is called; its getter is named getIsCheck, not isCheck.
     */
    private boolean isCheck;

    public void setId(String id) {
        this.id = id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
