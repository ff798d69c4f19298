/*
 * Callback for a third-party action, which receives a uuid string.
 */
package com.lanvavio.car8891.optimization.detail;

public interface ClickThirdParty {

    void clickThirdParty(String uuid);
}
