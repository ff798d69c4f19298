/*
 * Declares one no-argument callback, toRealNote, for implementers to supply.
 */
package com.lanvavio.car8891.optimization.detail;

public interface ToRealNote {
    void toRealNote();
}
