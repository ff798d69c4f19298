/*
 * Value object set entirely by its constructor and read only through getters. nameDrawable and
 * drawable are strings rather than resource ids, and type is an int chosen by whoever builds the
 * object.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class BasicInfoEntity {
    private String name;
    private String subName;
    private String nameDrawable;
    private String drawable;
    private int type;

    public BasicInfoEntity(String name, String subName, String nameDrawable, String drawable, int type) {
        this.name = name;
        this.subName = subName;
        this.nameDrawable = nameDrawable;
        this.drawable = drawable;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getNameDrawable() {
        return nameDrawable;
    }

    public String getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }
}
