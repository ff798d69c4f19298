package com.lanvavio.car8891.optimization.video.uploadimpl.entity;

public class UploadCompleteInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
