/*
 * Holds a count string, an int isExpand and a list of labelled groups, each a ListBean of
 * ChildrenBean entries. ChildrenBean nests further ChildrenBean through children, so the data
 * forms a tree of any depth. Each node has an id, name, count and min/max price strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class NewModelEntity {
    private String count;
    private int isExpand;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public int getIsExpand() {
        return isExpand;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String label;
        private List<ChildrenBean> list;

        public String getLabel() {
            return label;
        }

        public List<ChildrenBean> getList() {
            return list;
        }
    }

    public static class ChildrenBean {
        private String id;
        private String name;
        private String count;
        private String min_price;
        private String max_price;
        /**
         * Because this list is recursive, walking it needs recursion or a queue. Treat a null list
         * and an empty list alike as the end of a branch.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }
}
