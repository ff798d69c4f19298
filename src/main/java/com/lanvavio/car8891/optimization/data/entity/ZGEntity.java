package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ZGEntity {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
