/*
 * Read-only seller view of appointments: an int isActivityBusiness flag and a list of entries.
 * Each entry holds item, appointing user, appointment time and start and end times, a messaging
 * target and name, ivrMobile and ivrNumber, an int expiry flag and arrival text. There are no
 * setters, so every value stays null or 0 unless filled from outside.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FBSellerInfoEntity {
    /**
     * An int flag that is 0 by default; only values loaded from outside change it.
     */
    private int isActivityBusiness;
    private List<ListBean> list;

    public int getIsActivityBusiness() {
        return isActivityBusiness;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike FBInfoEntity.ListBean, this has appointUser, start and end times and the ivr fields,
     * but no shop fields, mobile, prizeUrl or arriveType.
     */
    public static class ListBean {
        private String id;
        private String itemId;
        private String itemTitle;
        private String appointUser;
        private String appointTime;
        private String startTime;
        private String endTime;
        private String imTarget;
        private String imName;
        private String ivrMobile;
        private String ivrNumber;
        /**
         * An int rather than a boolean; nothing here interprets its values.
         */
        private int isExpired;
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

        public String getAppointUser() {
            return appointUser;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImTarget() {
            return imTarget;
        }

        public String getImName() {
            return imName;
        }

        public String getIvrMobile() {
            return ivrMobile;
        }

        public String getIvrNumber() {
            return ivrNumber;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public String getArriveContent() {
            return arriveContent;
        }
    }
}
