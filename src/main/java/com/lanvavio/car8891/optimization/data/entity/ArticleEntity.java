/*
 * Read-only wrapper whose DataBean holds an Articles object together with the nk and kindId
 * strings; each of these is null when absent.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ArticleEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Articles articles;
        private String nk;
        private String kindId;

        public Articles getArticles() {
            return articles;
        }

        public String getNk() {
            return nk;
        }

        public String getKindId() {
            return kindId;
        }
    }
}
