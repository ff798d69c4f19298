/*
 * Callback for a banner tap, which receives the banner's url.
 */
package com.lanvavio.car8891.optimization.detail;

public interface ClickBanner {
    void clickBanner(String url);
}
