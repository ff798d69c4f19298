/*
 * Wraps a ShopCoverBean in data alongside status and message Strings; all three are public and
 * null until assigned.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopCoverJsonObject {
    public String status;
    public String message;
    public ShopCoverBean data;
}
