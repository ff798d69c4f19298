/*
 * Generic holder of a read-only data value of type T plus an int status; status stays 0 until
 * filled from outside.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class AbsJson2<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
