/*
 * Read-only holder of an int isActive, which reads 0 when never set, plus a link string and a key
 * string.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class FestivalEntity {
    private int isActive;
    private String activityLink;
    private String activityKey;

    public int getIsActive() {
        return isActive;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public String getActivityKey() {
        return activityKey;
    }
}
