/*
 * Wraps one DataBean that carries itemId, title, icon, cover and video strings, an int autoPlay,
 * and an itemType for IListItemType. Only itemType is writable. It stays 0 until setItemType is
 * called, while the content fields keep whatever was populated.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

public class ListMovie {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements IListItemType {
        private int itemType;
        private String itemId;
        private String title;
        private String icon;
        private String cover;
        private String video;
        /**
         * Stored as an int rather than a boolean, so callers compare it to a value; it reads 0
         * when absent.
         */
        private int autoPlay;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo() {
            return video;
        }

        public int getAutoPlay() {
            return autoPlay;
        }
    }
}
