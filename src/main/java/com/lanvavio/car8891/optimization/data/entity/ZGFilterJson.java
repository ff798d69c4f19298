package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ZGFilterJson {
    private String name;
    private FilterBean filter;
    private List<ZGFilterJson> children;

    public String getName() {
        return name;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public List<ZGFilterJson> getChildren() {
        return children;
    }

    public static class FilterBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
