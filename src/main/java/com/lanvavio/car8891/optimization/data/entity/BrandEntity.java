/*
 * Brand row in which id and name can be set after creation, while zhName, enName, image and count
 * are read-only. count is a string, not a number, so sorting or summing by it needs parsing first.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class BrandEntity {
    private String id;
    private String name;
    private String zhName;
    private String enName;
    private String image;
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhName() {
        return zhName;
    }

    public String getEnName() {
        return enName;
    }

    public String getImage() {
        return image;
    }

    public String getCount() {
        return count;
    }
}
