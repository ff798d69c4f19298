/*
 * Read-only wrapper whose data holds an rnd string and a questType list of id/name pairs. Each
 * level returns its field as is, so callers must guard against null data or a null list.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class AppealJsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rnd;
        private List<QuestTypeBean> questType;

        public String getRnd() {
            return rnd;
        }

        public List<QuestTypeBean> getQuestType() {
            return questType;
        }

        public static class QuestTypeBean {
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
