/*
 * Read-only tree of a shop list: the root's data holds a DataBean, whose shops list holds one
 * ShopsBean per shop. There are no setters, so every field is null unless set by reflection.
 * getData, getShops or getBrand_list can each return null, which callers must check before going
 * down a level.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ShopsJsonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShopsBean> shops;

        public List<ShopsBean> getShops() {
            return shops;
        }

        public static class ShopsBean {
            private String id;
            private String shop_name;
            private String img;
            private String distance;
            private String sales_count;
            private String lat;
            private String lng;
            private String region;
            /**
             * is_topdealer is a String, not a boolean, so callers compare its text themselves.
             */
            private String is_topdealer;
            private List<String> brand_list;
            private String active;
            /**
             * Same type as ShopEntity.coupon, so it can be handed to setCoupon without conversion.
             */
            private CarListItemJsonEntity.DataBean.ActiveBean actvieData;

            public String getId() {
                return id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getImg() {
                return img;
            }

            public String getDistance() {
                return distance;
            }

            public String getSales_count() {
                return sales_count;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getRegion() {
                return region;
            }

            public String getIs_topdealer() {
                return is_topdealer;
            }

            public List<String> getBrand_list() {
                return brand_list;
            }

            public String getActive() {
                return active;
            }

            public CarListItemJsonEntity.DataBean.ActiveBean getActvieData() {
                return actvieData;
            }
        }
    }
}
