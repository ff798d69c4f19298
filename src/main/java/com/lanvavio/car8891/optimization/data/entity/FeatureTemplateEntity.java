/*
 * Holds a list of FeatureEntity records alongside two companion values, num and limitNum, both
 * stored as strings. Each FeatureEntity carries an id, title, remark and updateTime, all as text.
 * No setters exist, so values stay as first populated.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FeatureTemplateEntity {
    private String num;
    private String limitNum;
    private List<FeatureEntity> list;

    public String getNum() {
        return num;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public List<FeatureEntity> getList() {
        return list;
    }

    public static class FeatureEntity {
        private String id;
        private String title;
        private String remark;
        private String updateTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
