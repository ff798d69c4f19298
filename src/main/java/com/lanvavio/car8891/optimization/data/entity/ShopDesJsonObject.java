/*
 * Wraps a ShopDesBean in data with status and message Strings, all public.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopDesJsonObject {
    public String status;
    public String message;
    public ShopDesBean data;
}
