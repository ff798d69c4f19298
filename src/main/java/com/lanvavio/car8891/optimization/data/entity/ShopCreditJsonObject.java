/*
 * Wraps a ShopCreditBean in data with status and message Strings, all public.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopCreditJsonObject {
    public String status;
    public String message;
    public ShopCreditBean data;
}
