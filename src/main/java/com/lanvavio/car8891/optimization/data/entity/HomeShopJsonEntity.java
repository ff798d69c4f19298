/*
 * Holds a city string and a list of ShopsBean entries under a single data object. Every shop value
 * is text, including sales_count and distance, so any numeric use needs parsing by the caller.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class HomeShopJsonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private List<ShopsBean> shops;

        public String getCity() {
            return city;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public static class ShopsBean {
            private String id;
            private String name;
            private String image;
            private String sales_count;
            private String distance;
            /**
             * Kept as a String rather than a boolean. Unlike
             * ShopCarBean.DataBean.getIsTopdealerUser, nothing here converts it, so callers
             * compare the text themselves and must handle null.
             */
            private String is_topdealer;
            private List<String> main;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSales_count() {
                return sales_count;
            }

            public String getDistance() {
                return distance;
            }

            public String getIs_topdealer() {
                return is_topdealer;
            }

            public List<String> getMain() {
                return main;
            }
        }
    }
}
