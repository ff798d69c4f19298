/*
 * Read-only booking details: image, title, price, shopName, phone, verifyCode and itemId as
 * strings, plus a time list of TimeBean entries. Each TimeBean pairs a text string with a separate
 * value string, so the shown text and the stored value are kept apart.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class BookingEntity {
    private String image;
    private String title;
    private String price;
    private String shopName;
    private String phone;
    private String verifyCode;
    private String itemId;
    private List<TimeBean> time;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getItemId() {
        return itemId;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public static class TimeBean {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
