/*
 * Offers a static print method whose body discards its argument.
 */
package com.lanvavio.car8891.utils;

public class MyPrint {
    public static void print(Object msg) {
    }
}
