/*
 * Holds title, name and token strings plus a type list of TypeBean label/value pairs. In each
 * pair, value is an int that reads 0 when absent. No setters exist, so instances keep what they
 * were populated with.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class JJItemEntity {
    private String title;
    private String name;
    private String token;
    private List<TypeBean> type;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public static class TypeBean {
        private String label;
        private int value;

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
