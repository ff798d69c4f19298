/*
 * Groups bidding entries by date: data holds HistoryEntity groups, and each group pairs a date
 * string with its BiddingEntity items.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class BiddingHistoryEntity {
    private List<HistoryEntity> data;

    public List<HistoryEntity> getData() {
        return data;
    }

    public void setData(List<HistoryEntity> data) {
        this.data = data;
    }

    /**
     * One date group; getDate and getItems return null until they are set.
     */
    public static class HistoryEntity{
        private String date;
        private List<BiddingEntity> items;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<BiddingEntity> getItems() {
            return items;
        }

        public void setItems(List<BiddingEntity> items) {
            this.items = items;
        }
    }
}
