/*
 * Holds one page of bidding records: the entries, two time strings and a RecordCount with
 * per-category totals, each read and written through a plain getter and setter.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

/**
 * 竞拍记录实体
 */
public class BiddingRecordEntity {
    //竞拍记录列表数据
    private List<BiddingEntity> data;
    //标题时间
    private String time;
    //时间
    private String date;
    //竞拍统计
    private RecordCount count_list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The accessor pair is named count but works on the count_list field, so anything that maps by
     * field name sees count_list.
     */
    public RecordCount getCount() {
        return count_list;
    }

    public void setCount(RecordCount count) {
        this.count_list = count;
    }

    public List<BiddingEntity> getData() {
        return data;
    }

    public void setData(List<BiddingEntity> data) {
        this.data = data;
    }

    /**
     * The three counts are kept as strings, so callers must parse them before doing arithmetic;
     * each is null until set.
     */
    public static class RecordCount {
        //进行中竞拍
        private String inprogress;
        //竞拍成功
        private String success;
        //历史竞拍
        private String history;

        public String getInprogress() {
            return inprogress;
        }

        public void setInprogress(String inprogress) {
            this.inprogress = inprogress;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getHistory() {
            return history;
        }

        public void setHistory(String history) {
            this.history = history;
        }
    }
}
