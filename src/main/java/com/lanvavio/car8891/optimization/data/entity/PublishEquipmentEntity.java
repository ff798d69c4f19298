/*
 * Same shape as PublishEntity but without a top-level label. Its options are EquipmentEntity
 * groups, each with its own label and KeyValueEntity options, which gives a two-level menu of post
 * key, groups and choices.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class PublishEquipmentEntity {
    private String post_key;// 选单后台变量名（例如：car_maker， car_model）
    private String value;// 选单预设值（例如：宾士，C200）
    private String show_value;
    private List<EquipmentEntity> options;//选单可用值 [{"value":"選擇車主",value:""},..](例如:台湾,奔驰..)
    /**
     * modify is a String, so any check must compare text such as "1" rather than an int.
     */
    private String modify; // 是否可以修改 1:可以只有一项品牌可用（例如：品牌 C200）且选单值只有一位 不能修改

    public String getPost_key() {
        return post_key;
    }

    public void setPost_key(String post_key) {
        this.post_key = post_key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShow_value() {
        return show_value;
    }

    public void setShow_value(String show_value) {
        this.show_value = show_value;
    }

    public List<EquipmentEntity> getOptions() {
        return options;
    }

    public void setOptions(List<EquipmentEntity> options) {
        this.options = options;
    }

    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }

    /**
     * One labelled group within options. It is static, so it is built on its own and attached
     * through setOptions.
     */
    public static class EquipmentEntity {
        private String label;// 选单标题名称（例如：品牌， 型号）
        private List<KeyValueEntity> options;//选单可用值 [{"value":"選擇車主",value:""},..](例如:台湾,奔驰..)

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<KeyValueEntity> getOptions() {
            return options;
        }

        public void setOptions(List<KeyValueEntity> options) {
            this.options = options;
        }
    }
}
