/*
 * Holds an int isActive flag and three time strings. isActive has both a getter and a setter,
 * while startTime, endTime and currentTime can only be written through this class.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ActiveEntity {
    private int isActive;
    private String startTime;
    private String endTime;
    private String currentTime;

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
