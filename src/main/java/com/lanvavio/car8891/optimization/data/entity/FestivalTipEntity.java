/*
 * Carries data for a festival tip: a count, an appointment record, and a list of cancel reasons
 * that reuses the CancelReasonListBean type from FBInfoEntity. All numeric fields are boxed
 * Integers, so keys absent from the source leave them null. Callers must check them before
 * unboxing.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FestivalTipEntity {

    private Integer count;
    private AppointBean appoint;
    /**
     * Shares its element type with FBInfoEntity, so a change to CancelReasonListBean affects both
     * classes.
     */
    private List<FBInfoEntity.CancelReasonListBean> cancelReasonList;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public AppointBean getAppoint() {
        return appoint;
    }

    public void setAppoint(AppointBean appoint) {
        this.appoint = appoint;
    }

    public List<FBInfoEntity.CancelReasonListBean> getCancelReasonList() {
        return cancelReasonList;
    }

    public void setCancelReasonList(List<FBInfoEntity.CancelReasonListBean> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    /**
     * One appointment with its id, status, time, item title, shop and region. The time stays a
     * string and is not parsed here.
     */
    public static class AppointBean {

        private Integer appointId;
        /**
         * Stored as given; no value is validated here.
         */
        private Integer status;
        private String appointTime;
        private String itemTitle;
        private String shopName;
        private String region;
        /**
         * An Integer flag, not a boolean; the setter enforces no value range.
         */
        private Integer isExpired;

        public Integer getAppointId() {
            return appointId;
        }

        public void setAppointId(Integer appointId) {
            this.appointId = appointId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public void setAppointTime(String appointTime) {
            this.appointTime = appointTime;
        }

        public Integer getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(Integer isExpired) {
            this.isExpired = isExpired;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }
    }
}
