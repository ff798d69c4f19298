/*
 * Read-only version record with version, url and description as text and two int fields, isUpdate
 * and type, both of which default to 0 when not filled.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class VersionEntity {
    private String version;
    private String url;
    private String description;
    private int isUpdate;
    private int type;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getType() {
        return type;
    }
}
