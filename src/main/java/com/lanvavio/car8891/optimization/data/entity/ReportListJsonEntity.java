/*
 * Wraps a data list of ReportItemEntity records, which is null when absent.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ReportListJsonEntity {
    private List<ReportItemEntity> data;

    public List<ReportItemEntity> getData() {
        return data;
    }
}
