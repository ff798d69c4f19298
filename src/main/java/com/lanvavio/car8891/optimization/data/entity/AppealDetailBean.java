/*
 * Value object filled once through its constructor and then read through getters, with no setters.
 * imageList is stored as the reference passed in, so later changes the caller makes to that list
 * show through getImageList.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class AppealDetailBean {
    private int type;
    private String time;
    private String appealType;
    private String content;
    private List<String> imageList;

    public AppealDetailBean(int type, String time, String appealType, String content, List<String> imageList) {
        this.type = type;
        this.time = time;
        this.appealType = appealType;
        this.content = content;
        this.imageList = imageList;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getAppealType() {
        return appealType;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
