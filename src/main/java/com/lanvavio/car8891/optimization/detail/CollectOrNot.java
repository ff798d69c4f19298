/*
 * Callback for toggling a collect state, taking no arguments.
 */
package com.lanvavio.car8891.optimization.detail;

public interface CollectOrNot {
    void collectOrNot();
}
