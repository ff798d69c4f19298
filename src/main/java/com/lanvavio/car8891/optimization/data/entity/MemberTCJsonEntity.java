/*
 * Holds a data object with two ItemBean entries, buy and list, and a time string. Both entries
 * share one shape: an int show that reads 0 when absent, plus text, icon and link strings. Callers
 * reach them through getData, which is null until populated.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class MemberTCJsonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ItemBean buy;
        private ItemBean list;
        private String time;

        public ItemBean getBuy() {
            return buy;
        }

        public ItemBean getList() {
            return list;
        }

        public String getTime() {
            return time;
        }

        public static class ItemBean {
            private int show;
            private String text;
            private String icon;
            private String link;

            public int getShow() {
                return show;
            }

            public String getText() {
                return text;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
