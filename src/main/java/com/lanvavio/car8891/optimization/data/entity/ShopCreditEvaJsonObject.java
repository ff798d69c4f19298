/*
 * Wraps a list of ShopCreditEvaBean under data.list with status and message; either data or list
 * may be null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ShopCreditEvaJsonObject {
    public String status;
    public String message;
    public Data data;

    public static class Data {
        public List<ShopCreditEvaBean> list;
    }
}
