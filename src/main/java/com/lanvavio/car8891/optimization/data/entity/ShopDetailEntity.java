/*
 * Holds a shop's detail as one nested ShopData object under data, exposed only through getters.
 * There are no setters and no constructor arguments, so every field keeps its Java default of null
 * unless it is filled by reflection.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopDetailEntity {
    private ShopData data;

    public ShopData getData() {
        return data;
    }

    /**
     * Every value, including the coordinates and the sales count, is kept as a String, so callers
     * must parse lat, lng or sales_count themselves and handle null or non-numeric text.
     */
    public static class ShopData {
        private String shop_name;
        private String image;
        private String address;
        private String lat;
        private String lng;
        private String mobile;
        private String tel;
        private String sales_count;
        private String business_time;
        private String is_topdealer;
        private String intro;

        public String getShop_name() {
            return shop_name;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTel() {
            return tel;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getBusiness_time() {
            return business_time;
        }

        public String getIs_topdealer() {
            return is_topdealer;
        }

        public String getIntro() {
            return intro;
        }
    }
}
