/*
 * Read-only wrapper holding data, whose list carries one entry per past appeal. Each entry has id,
 * questionDate and questionType strings and an int replyStatus that defaults to 0. A missing data
 * or list reaches the caller as null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class AppealHistoryJsonBean {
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
            private String id;
            private String questionDate;
            private String questionType;
            private int replyStatus;

            public String getId() {
                return id;
            }

            public String getQuestionDate() {
                return questionDate;
            }

            public String getQuestionType() {
                return questionType;
            }

            public int getReplyStatus() {
                return replyStatus;
            }
        }
    }
}
