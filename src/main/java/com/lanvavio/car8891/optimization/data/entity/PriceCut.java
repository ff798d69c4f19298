/*
 * Read-only record of an int isActive, which reads 0 when absent, plus name and activityKey
 * strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class PriceCut {
    private int isActive;
    private String name;
    private String activityKey;

    public int getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getActivityKey() {
        return activityKey;
    }
}
