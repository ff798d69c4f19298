/*
 * Holds one page of booking records: the paging values as strings and a list of Record entries,
 * each a mutable bean of booking, car, seller and contact details. Several Record accessors are
 * named differently from the fields they use, so matching a getter to its field needs the method
 * bodies, not the names. Only appoinment_m_id and appoint_name start as empty strings; every other
 * field starts as null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class BookingRecordEntity {
    /**
     * 预约记录状态
     */
    private String status;
    /**
     * 预约记录总数
     */
    private String total;
    /**
     * 当前页
     */
    private String page;
    /**
     * This is kept as a string like page and total, so callers parse it before any arithmetic.
     */
    private String limit;
    /**
     * This is null until set, not an empty list, so callers check for null before iterating.
     */
    private List<Record> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    /**
     * One booking entry; all its fields are strings, set one by one through the setters.
     */
    public static class Record {
        /**
         * 预约记录ID
         */
        private String id;
        /**
         * getItemId and setItemId use this field; it is separate from the record id behind
         * getBookingId.
         */
        private String item_id;
        /**
         * getShopName, getTitle, getBookingTime and getIs_expired use these four fields in that
         * order; is_expired is a string, not a boolean.
         */
        private String shop_name, auto_title, visit_time, is_expired;
        /**
         * 价格
         */
        private String auto_price;
        /**
         * 卖家ID
         */
        private String seller_m_id;
        /**
         * getNote and setNote expose this field.
         */
        private String summ;
        /**
         * getAM_PM uses time_slot and getYXId uses accid; the other four use getters named after
         * them.
         */
        private String phone, time_slot, update_time, accid, status_msg, seller_name;
        /**
         * 预约记录状态
         */
        private String status;
        /**
         * 私信名称
         */
        private String im_name, im_target;

        /**
         * It starts as an empty string, so getBookingManId returns "" rather than null until a
         * value is set.
         */
        private String appoinment_m_id = "";

        /**
         * It has the same empty-string default, which getBookingManName returns until a value is
         * set.
         */
        private String appoint_name = "";

        /**
         * Returns null until setIm_target stores a value; im_target and im_name are set
         * independently.
         */
        public String getIm_target() {
            return im_target;
        }

        public String getIm_name() {
            return im_name;
        }

        public void setIm_name(String im_name) {
            this.im_name = im_name;
        }

        public void setIm_target(String im_target) {
            this.im_target = im_target;
        }

        /**
         * 预约记录ID
         */

        public String getBookingId() {
            return id;
        }

        /**
         * 预约记录ID
         */
        public void setBookingId(String id) {
            this.id = id;
        }

        public String getItemId() {
            return item_id;
        }

        public void setItemId(String id) {
            this.item_id = id;
        }

        public String getBookingManId() {
            return appoinment_m_id;
        }

        public void setBookingManId(String id) {
            this.appoinment_m_id = id;
        }

        public String getBookingManName() {
            return appoint_name;
        }

        public void setBookingManName(String name) {
            this.appoint_name = name;
        }

        /**
         * 车辆卖家ID
         */
        public String getSellerId() {
            return seller_m_id;
        }

        /**
         * It pairs with getSellerId despite the extra letter in its name; both use seller_m_id.
         */
        public void setSellerIid(String id) {
            this.seller_m_id = id;
        }

        /**
         * 店铺名称
         */
        public String getShopName() {
            return shop_name;
        }

        public void setShopName(String shop_name) {
            this.shop_name = shop_name;
        }

        /**
         * 车辆标题
         */
        public String getTitle() {
            return auto_title;
        }

        public void setTitle(String title) {
            this.auto_title = title;
        }

        /**
         * 获取预约时间
         */
        public String getBookingTime() {
            return visit_time;
        }

        public void setBookingTime(String bookingTime) {
            this.visit_time = bookingTime;
        }

        /**
         * 上午下午
         */
        public String getAM_PM() {
            return time_slot;
        }

        public void setAM_PM(String AM_PM) {
            this.time_slot = AM_PM;
        }

        /**
         * Returns auto_price as a string, null until setPrice is called.
         */
        public String getPrice() {
            return auto_price;
        }

        public void setPrice(String price) {
            this.auto_price = price;
        }

        /**
         * 预约记录状态
         */
        public String getStatus() {
            return status;
        }

        /**
         * 预约记录状态
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * 预约记录状态消息
         */
        public String getStatusMsg() {
            return status_msg;
        }

        /**
         * 预约记录状态消息
         */
        public void setStatusMsg(String status_msg) {
            this.status_msg = status_msg;
        }

        /**
         * 预约须知
         */
        public String getNote() {
            return summ;
        }

        /**
         * 预约须知
         */
        public void setNote(String note) {
            this.summ = note;
        }

        /**
         * 更新时间
         */
        public String getUpdateTime() {
            return update_time;
        }

        /**
         * 更新时间
         */
        public void setUpdateTime(String update_time) {
            this.update_time = update_time;
        }

        /**
         * 客户ID
         */
        public String getYXId() {
            return accid;
        }

        /**
         * 客户ID
         */
        public void setYXId(String id) {
            this.accid = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSellerName() {
            return seller_name;
        }

        public void setSellerName(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(String is_expired) {
            this.is_expired = is_expired;
        }
    }
}
