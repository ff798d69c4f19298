/*
 * Holds the result of an upload as four Strings: path, save_path, access_path and full_size. Each
 * accessor stores or returns its value unchanged, so any field never set stays null. full_size is
 * kept as text, not as a number.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class UploadedEntity {
    private String path;

    private String save_path;

    private String access_path;

    private String full_size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public String getAccess_path() {
        return access_path;
    }

    public void setAccess_path(String access_path) {
        this.access_path = access_path;
    }

    public String getFull_size() {
        return full_size;
    }

    public void setFull_size(String full_size) {
        this.full_size = full_size;
    }
}
