/*
 * Groups a list of ModelEntity records under one label string; the list reads null when absent.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ModelWithLabelEntity {
    private String label;
    private List<ModelEntity> list;

    public String getLabel() {
        return label;
    }

    public List<ModelEntity> getList() {
        return list;
    }
}
