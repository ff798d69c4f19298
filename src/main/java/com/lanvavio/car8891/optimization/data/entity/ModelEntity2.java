/*
 * Model record of id, name and en_name strings. Only id has a setter, so name and en_name keep
 * their populated values.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ModelEntity2 {
    private String id;
    private String name;
    private String en_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getEn_name() {
        return en_name;
    }
}
