/*
 * Callback for an email action, which receives a title string.
 */
package com.lanvavio.car8891.optimization.detail;

public interface ClickEmail {

    void clickEmail(String title);
}
