/*
 * Callback for a line action, which receives an id string.
 */
package com.lanvavio.car8891.optimization.detail;

public interface ClickLine {

    void clickLine(String id);
}
