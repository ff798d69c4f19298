/*
 * Generic wrapper exposing one read-only data value of type T.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class BaseJsonEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
