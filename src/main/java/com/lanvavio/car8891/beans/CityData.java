/*
 * Holds a single Data value, which getData exposes read-only.
 */
package com.lanvavio.car8891.beans;

public class CityData {
    private Data data;

    public Data getData() {
        return data;
    }
}
