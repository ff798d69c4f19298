/*
 * Holds two integer statuses and a click URL as a plain mutable bean; the ints start at 0 and the
 * URL at null until their setters are called.
 */
package com.lanvavio.car8891.optimization.data.entity;

public final class Active202111Remind {

    private int popupStatus;

    private int bannerStatus;

    private String clickUrl;

    public final int getPopupStatus() {
        return popupStatus;
    }


    public final void setPopupStatus(int popupStatus) {
        this.popupStatus = popupStatus;
    }

    public final int getBannerStatus() {
        return bannerStatus;
    }


    public final void setBannerStatus(int bannerStatus) {
        this.bannerStatus = bannerStatus;
    }

    public final String getClickUrl() {
        return clickUrl;
    }


    public final void setClickUrl(final String clickUrl) {

        this.clickUrl = clickUrl;
    }
}
