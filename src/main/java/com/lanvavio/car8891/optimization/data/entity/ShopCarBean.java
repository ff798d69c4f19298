/*
 * Holds a data object with a dealer flag and a list of ListBean cars, each with id, title, image
 * and price strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ShopCarBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isTopdealerUser;
        private List<ListBean> list;

        /**
         * Converts the stored text to a boolean. Only the exact string "1" gives true; "0", null,
         * "true" and " 1" all give false.
         */
        public boolean getIsTopdealerUser() {
            return "1".equals(isTopdealerUser);
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String image;
            private String price;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
