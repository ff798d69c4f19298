/*
 * Callbacks for the start, success and error stages of a network request.
 */
package com.lanvavio.car8891.optimization.common.network;

public interface IOnNetListener {
    void onNetStart();
    void onNetSuccess();
    void onNetError();
}
