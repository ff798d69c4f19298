/*
 * Groups a list of PictureEntity records, each an id and url, under one name string.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class OtherOrganizationEntity {
    private String name;
    private List<PictureEntity> list;

    public String getName() {
        return name;
    }

    public List<PictureEntity> getList() {
        return list;
    }
}
