/*
 * Holds one subscription: its id, an on-sale string, a list of conditions and two car entries.
 * Everything is exposed through plain getters and setters with no logic.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class MySubscribeEntity {

    private String id;
    private String onSale;
    private List<SubscribeCondition> conditionList;
    /**
     * The two car slots are package-private fields with their own accessors. getCarentity2 keeps
     * the lower-case spelling of its field.
     */
    CarEntity carEntity1;
    CarEntity carentity2;

    public List<SubscribeCondition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<SubscribeCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public CarEntity getCarEntity1() {
        return carEntity1;
    }

    public void setCarEntity1(CarEntity carEntity1) {
        this.carEntity1 = carEntity1;
    }

    public CarEntity getCarentity2() {
        return carentity2;
    }

    public void setCarentity2(CarEntity carentity2) {
        this.carentity2 = carentity2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }


}
