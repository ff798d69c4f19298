/*
 * Holds a two-level list: each DataBean has a label and a child list of ChildBean label/value
 * string pairs. Finding a value by label walks the outer list and then each child list, and must
 * skip any child list that is null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class RegionJsonEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String label;
        private List<ChildBean> child;

        public String getLabel() {
            return label;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
