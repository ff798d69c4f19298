/*
 * Gathers the values of a report (contact phones, verify code, visit time range and date, item and
 * shop details, chosen reasons) in public fields with no accessors. Any code can read or change
 * them directly, and unset fields are null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ReportEntity {
    public String timeRange;
    public String phone;
    public String verifyCode;
    public String auto_title;
    public String image;
    public String item_id;
    public String rnd;
    public String auto_price;
    public String shop_name;
    public String visitDate;
    public List<KeyValueEntity> reasons;
    public String myPhone;
}
