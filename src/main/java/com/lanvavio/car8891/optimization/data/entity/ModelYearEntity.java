/*
 * Groups a list of ModelEntity2 records under one label string; the list reads null when absent.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ModelYearEntity {
    private String label;
    private List<ModelEntity2> list;

    public String getLabel() {
        return label;
    }

    public List<ModelEntity2> getList() {
        return list;
    }
}
