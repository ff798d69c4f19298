/*
 * Read-only tree with three parts: auto, a car listing summary of eight strings; appoint, two day
 * strings; and reasonList, entries that pair a label with an int value. Every getter returns its
 * field unchanged, so absent parts come back as null and an unset value as 0.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class BuyerCloseEntity {
    private AutoBean auto;
    private AppointBean appoint;
    private List<ReasonListBean> reasonList;

    public AutoBean getAuto() {
        return auto;
    }

    public AppointBean getAppoint() {
        return appoint;
    }

    public List<ReasonListBean> getReasonList() {
        return reasonList;
    }

    /**
     * Every field here, price and mile included, is a string, so numeric use needs parsing.
     */
    public static class AutoBean {
        private String shopName;
        private String address;
        private String image;
        private String itemTitle;
        private String makeDate;
        private String mile;
        private String tab;
        private String price;

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public String getMile() {
            return mile;
        }

        public String getTab() {
            return tab;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * appointDay and currentDay are both strings, so comparing them needs parsing first.
     */
    public static class AppointBean {
        private String appointDay;
        private String currentDay;

        public String getAppointDay() {
            return appointDay;
        }

        public String getCurrentDay() {
            return currentDay;
        }
    }

    /**
     * value is an int that is 0 when unset; label is the text paired with it.
     */
    public static class ReasonListBean {
        private String label;
        private int value;

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
