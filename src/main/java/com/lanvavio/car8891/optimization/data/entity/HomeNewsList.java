/*
 * Holds a list of entries, each with icon, content and url strings. The list and each field read
 * null when absent, so callers check before iterating.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class HomeNewsList {
    private List<HomeNewsEntity> list;

    public List<HomeNewsEntity> getList() {
        return list;
    }

    public static class HomeNewsEntity {
        private String icon;
        private String content;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
