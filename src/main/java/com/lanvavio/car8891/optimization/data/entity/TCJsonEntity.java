/*
 * Read-only tree: data holds a DataBean, whose list holds ListBean entries. Each entry has a name,
 * an expire time and left days as Strings, plus posted and itemCount as ints.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class TCJsonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            /**
             * expireTime and leftDays stay as text, so any date or day arithmetic needs parsing
             * first, and the two int counts default to 0 when absent.
             */
            private String expireTime;
            private String leftDays;
            private int posted;
            private int itemCount;

            public String getName() {
                return name;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getLeftDays() {
                return leftDays;
            }

            public int getPosted() {
                return posted;
            }

            public int getItemCount() {
                return itemCount;
            }
        }
    }
}
