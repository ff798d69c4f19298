/*
 * Holds a list of DataBean entries directly under data, each with type, title and content text and
 * an int icon that reads 0 when not set. Unlike ShopsJsonEntity and TCJsonEntity, data here is a
 * List rather than a single object.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class TagContentJsonEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String title;
        private String content;
        private int icon;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getIcon() {
            return icon;
        }
    }
}
