/*
 * Generic wrapper exposing a single data value of type T, which is null when unset.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class FuckBaseJsonEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
