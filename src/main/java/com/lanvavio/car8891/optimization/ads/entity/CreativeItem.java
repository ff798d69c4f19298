/*
 * Read-only holder with private fields, getters and no setters. Its nested Data, Other and Stats
 * carry the display content, the car details and a free-form key-value map.
 */
package com.lanvavio.car8891.optimization.ads.entity;

import java.io.Serializable;
import java.util.HashMap;

/** One creative: content, advertised car, style and the stats sent back with events. */
public class CreativeItem implements Serializable {
    private Data data;
    private Other other;
    private String style;
    private Stats stats;

    public Data getData() {
        return data;
    }

    public Other getOther() {
        return other;
    }

    public String getStyle() {
        return style;
    }

    public Stats getStats() {
        return stats;
    }

    public static class Data implements Serializable {
        private String title;
        private String buttonText;
        private String clickUrl;
        private String cover;

        public String getTitle() {
            return title;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCover() {
            return cover;
        }
    }

    public static class Other implements Serializable {
        private String brandName;
        private String kindName;
        private String title;

        public String getBrandName() {
            return brandName;
        }

        public String getKindName() {
            return kindName;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Subclassing HashMap gives the stats a type of their own while keeping arbitrary string keys
     * and values, and HashMap is already Serializable, as nesting in CreativeItem requires.
     */
    public static class Stats extends HashMap<String, Object> {
    }
}
