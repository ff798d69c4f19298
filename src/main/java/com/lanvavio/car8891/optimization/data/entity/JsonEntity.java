/*
 * Generic wrapper exposing a list of T as data, which is null when unset.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class JsonEntity<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
