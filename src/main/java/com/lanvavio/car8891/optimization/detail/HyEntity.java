package com.lanvavio.car8891.optimization.detail;

/**
 * Read-only holder for a response with a numeric code, a data part carrying a token, and a config
 * of three URLs; the fields have no setters.
 */
public class HyEntity {

    private DataBean data;
    private Integer code;
    private Config config;

    public Config getConfig() {
        return config;
    }

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }

    public static class Config {

        public String url;
        public String redirectUrl;
        public String wsUrl;
    }
}
