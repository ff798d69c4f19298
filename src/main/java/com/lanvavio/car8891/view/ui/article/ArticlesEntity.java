package com.lanvavio.car8891.view.ui.article;

import java.util.List;

public class ArticlesEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paging;
        private List<ArticlesBean> list;

        public String getPaging() {
            return paging;
        }

        public List<ArticlesBean> getList() {
            return list;
        }

        public static class ArticlesBean {
            private String id;
            private String type;
            private String title;
            private String author;
            private String visits;
            private String likes;
            private String thumb;
            private List<String> thumbList;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getVisits() {
                return visits;
            }

            public String getLikes() {
                return likes;
            }

            public String getThumb() {
                return thumb;
            }

            public List<String> getThumbList() {
                return thumbList;
            }
        }
    }
}
