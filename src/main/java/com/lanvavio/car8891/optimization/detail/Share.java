/*
 * Callback for a share action, given a telephone string.
 */
package com.lanvavio.car8891.optimization.detail;

public interface Share {
    /**
     * 分享
     */
    void share(String telephone);
}
