/*
 * Holds a response whose data object carries a url string and a winList of strings. Both are
 * reached only through getters, and each reads null when the data lacked it.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class FBSignEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private List<String> winList;

        public String getUrl() {
            return url;
        }

        public List<String> getWinList() {
            return winList;
        }
    }
}
