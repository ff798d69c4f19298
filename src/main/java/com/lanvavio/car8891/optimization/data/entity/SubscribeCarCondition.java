/*
 * Read-only set of car subscription filters: brand id, alias, kind name, price and year as
 * Strings, three int flags and a list of Integer area values.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class SubscribeCarCondition {
    private String brandId;
    private String alias;
    private String brandKindName;
    private String price;
    private String year;
    /**
     * The three flags are ints that default to 0, and getArea returns null, not an empty list,
     * when no area was set.
     */
    private int topDealer;
    private int isCheck;
    private int isReport;
    private List<Integer> area;

    public String getBrandId() {
        return brandId;
    }

    public String getAlias() {
        return alias;
    }

    public String getBrandKindName() {
        return brandKindName;
    }

    public String getPrice() {
        return price;
    }

    public String getYear() {
        return year;
    }

    public int getTopDealer() {
        return topDealer;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getIsReport() {
        return isReport;
    }

    public List<Integer> getArea() {
        return area;
    }
}
