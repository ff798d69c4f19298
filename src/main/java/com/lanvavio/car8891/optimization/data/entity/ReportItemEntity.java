/*
 * Describes one report entry in public String fields that also have getters and setters. Every
 * accessor passes its value through unchanged. The only renaming is that the phone number lives in
 * mobile but is reached through getPhone and setPhone.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ReportItemEntity {
    /**
     * Because the fields are public, writes to them skip the setters; the setters only assign, so
     * both routes leave the same state.
     */
    public String im_target;
    public String name;
    /**
     * There is no getMobile or setMobile, so code that works through accessors sees this value
     * only under the name phone.
     */
    public String mobile;
    public String item_id;
    public String auto_title;
    public String visit_time;
    public String time_slot;
    public String reason;
    public String status_msg;
    public String accid;

    public String getIm_target() {
        return im_target;
    }

    public void setIm_target(String im_target) {
        this.im_target = im_target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns mobile, so a value written straight to the public mobile field shows up here, and
     * setPhone overwrites that field.
     */
    public String getPhone() {
        return mobile;
    }

    public void setPhone(String phone) {
        this.mobile = phone;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getAuto_title() {
        return auto_title;
    }

    public void setAuto_title(String auto_title) {
        this.auto_title = auto_title;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    /**
     * Returned exactly as stored, with no default, so it is null until set.
     */
    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
