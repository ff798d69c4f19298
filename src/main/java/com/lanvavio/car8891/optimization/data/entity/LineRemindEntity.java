/*
 * Holds a remind switch flag and two message texts as a plain bean with getters and setters and no
 * logic. Nothing ties the messages to the flag, so readers must check isRemind themselves before
 * showing or sending either message.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class LineRemindEntity {

    /**
     * 是否開啟開關，0：關閉，1：開啟
     */
    private int isRemind;
    /**
     * app端介面顯示
     */
    private String appMessage;
    /**
     * line服務台發送訊息
     */
    private String centerMessage;

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public String getAppMessage() {
        return appMessage;
    }

    public void setAppMessage(String appMessage) {
        this.appMessage = appMessage;
    }

    public String getCenterMessage() {
        return centerMessage;
    }

    public void setCenterMessage(String centerMessage) {
        this.centerMessage = centerMessage;
    }
}
