/*
 * Read-only contact group made of an id, a name, defaults and message strings, an int isDefault
 * and a list of PairObject fields, each with a label and a value. There are no setters, so every
 * value, the fields list included, stays null or 0 unless it is filled from outside.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ContactJsonEntity {
    private String id;
    private String name;
    /**
     * Both defaults, a string, and isDefault, an int, exist; nothing here links the two.
     */
    private String defaults;
    private String message;
    private String messageColor;
    private int isDefault;
    private List<PairObject> fields;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDefaults() {
        return defaults;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageColor() {
        return messageColor;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public List<PairObject> getFields() {
        return fields;
    }

    /**
     * One entry in a contact group, with a label and a value plus a url, a message and an int
     * main_link, read-only like its parent.
     */
    public static class PairObject {
        private String id;
        private String label;
        private String value;
        private String url;
        private String message;
        private int main_link;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }

        public int getMain_link() {
            return main_link;
        }
    }
}
