/*
 * Nests a PopupBean two levels down, data then popup, and either level may be null. Callers
 * therefore check both before reading show, icon or link. Show is an int that reads 0 when absent.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class MemberPopEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PopupBean popup;

        public PopupBean getPopup() {
            return popup;
        }

        public static class PopupBean {
            private int show;
            private String icon;
            private String link;

            public int getShow() {
                return show;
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
