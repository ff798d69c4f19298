/*
 * Callback with one no-argument method that triggers a subscribe action.
 */
package com.lanvavio.car8891.optimization.buycar;

public interface ToSubscribeListener {
    void toSubscribe();
}
