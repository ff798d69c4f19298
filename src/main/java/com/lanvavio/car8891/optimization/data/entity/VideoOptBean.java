/*
 * Holds a list of ListBean entries, each with an item id, cover, view, title and shop name as
 * Strings. VideoAllBean's ListBean uses this ListBean type for its attachment list.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class VideoOptBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String itemId;
        private String cover;
        private String view;
        private String title;
        private String shopName;

        public String getItemId() {
            return itemId;
        }

        public String getCover() {
            return cover;
        }

        public String getView() {
            return view;
        }

        public String getTitle() {
            return title;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
