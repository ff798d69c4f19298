/*
 * Read-only tree for an appeal detail. DataBean carries the question's date, type, content and
 * image list as well as an int questionEvaluate. It also holds a list of replies and a list of
 * id/name pairs under noType. Every getter returns its field unchanged, so a missing part reaches
 * the caller as null and an unset questionEvaluate as 0.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class AppealDetailJsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String questionDate;
        private String questionType;
        private String questionContent;
        private List<String> questionImage;
        private int questionEvaluate;
        private List<ReplyDataBean> replyData;
        private List<NoTypeBean> noType;

        public String getQuestionDate() {
            return questionDate;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public List<String> getQuestionImage() {
            return questionImage;
        }

        public int getQuestionEvaluate() {
            return questionEvaluate;
        }

        public List<ReplyDataBean> getReplyData() {
            return replyData;
        }

        public List<NoTypeBean> getNoType() {
            return noType;
        }

        /**
         * One reply, made of date and content strings and its own image list, kept separate from
         * questionImage.
         */
        public static class ReplyDataBean {
            private String replyDate;
            private String replyContent;
            private List<String> replyImage;

            public String getReplyDate() {
                return replyDate;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public List<String> getReplyImage() {
                return replyImage;
            }
        }

        /**
         * A plain id/name pair in which both values are strings.
         */
        public static class NoTypeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
