/*
 * Shop schedule holding a shop name and a list of dates, where each date holds periods with start
 * and end times. Only a date's selected flag can be written, so callers can mark the chosen date
 * in place while every other value stays as loaded.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FBEntity {
    private String shopName;
    private List<DateListBean> dateList;

    public String getShopName() {
        return shopName;
    }

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public static class DateListBean {
        private String label;
        private String date;
        /**
         * The only mutable field in this file; it is false until setSelected is called.
         */
        private boolean selected;
        private List<PeriodListBean> periodList;

        public String getLabel() {
            return label;
        }

        public String getDate() {
            return date;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<PeriodListBean> getPeriodList() {
            return periodList;
        }

        public static class PeriodListBean {
            private String label;
            private String startTime;
            private String endTime;
            /**
             * An int, not a boolean; the code here gives its values no meaning.
             */
            private int disable;

            public String getLabel() {
                return label;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getDisable() {
                return disable;
            }
        }
    }
}
