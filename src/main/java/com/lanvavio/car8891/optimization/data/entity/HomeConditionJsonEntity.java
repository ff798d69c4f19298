/*
 * Holds an int status and a data object with a count string plus two ConditionBean lists, price
 * and brands, which share one shape. Each ConditionBean has a writable name and image and a fields
 * list of HotItemEntity.OptionEntity field/value pairs.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class HomeConditionJsonEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private List<ConditionBean> price;
        private List<ConditionBean> brands;

        public String getCount() {
            return count;
        }

        public List<ConditionBean> getPrice() {
            return price;
        }

        public List<ConditionBean> getBrands() {
            return brands;
        }

        public static class ConditionBean {
            private String name;
            private String image;
            /**
             * Reuses HotItemEntity.OptionEntity, so any change to that class also changes what
             * this list holds.
             */
            private List<HotItemEntity.OptionEntity> fields;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<HotItemEntity.OptionEntity> getFields() {
                return fields;
            }
        }
    }
}
