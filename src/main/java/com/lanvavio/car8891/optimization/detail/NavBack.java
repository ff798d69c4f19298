package com.lanvavio.car8891.optimization.detail;

/**
 * Single-method callback; the boolean result goes back to its caller.
 */
public interface NavBack {
    boolean navBack();
}
