/*
 * Single-method callback with no arguments and no result.
 */
package com.lanvavio.car8891.optimization.detail;

public interface LookDetailDescription {
    void lookDetailDescription();
}
