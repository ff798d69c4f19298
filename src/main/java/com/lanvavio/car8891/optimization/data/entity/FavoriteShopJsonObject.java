/*
 * Wraps a favorite-shop response: a string status, a message, and data holding the list of shop
 * entries.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FavoriteShopJsonObject {

    public FavoriteData data;
    public String status;
    public String message;

    public static class FavoriteData {
        public List<FavoriteShopBean> list;
    }
}
