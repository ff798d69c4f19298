/*
 * Read-only appointment listing, kept alongside a separate list of cancel reasons. Each ListBean
 * holds item, shop, time, contact and messaging strings, plus int flags for expiry and arrival
 * type. Each CancelReasonListBean pairs a label with an int value. There are no setters, so both
 * lists stay null unless filled from outside.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FBInfoEntity {
    private List<ListBean> list;
    private List<CancelReasonListBean> cancelReasonList;

    public List<ListBean> getList() {
        return list;
    }

    public List<CancelReasonListBean> getCancelReasonList() {
        return cancelReasonList;
    }

    public static class ListBean {
        private String id;
        private String itemId;
        private String itemTitle;
        private String shopName;
        private String shopAddress;
        private String appointTime;
        private String mobile;
        private String imTarget;
        private String imName;
        private String prizeUrl;
        /**
         * An int rather than a boolean, 0 by default; nothing here interprets it.
         */
        private int isExpired;
        /**
         * A plain int with no range check; it sits beside arriveContent, which is text.
         */
        private int arriveType;
        private String arriveContent;

        public String getId() {
            return id;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImTarget() {
            return imTarget;
        }

        public String getImName() {
            return imName;
        }

        public String getPrizeUrl() {
            return prizeUrl;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public int getArriveType() {
            return arriveType;
        }

        public String getArriveContent() {
            return arriveContent;
        }
    }

    /**
     * Pairs a text label with an int value; nothing here checks the value's range or that it is
     * unique.
     */
    public static class CancelReasonListBean {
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
