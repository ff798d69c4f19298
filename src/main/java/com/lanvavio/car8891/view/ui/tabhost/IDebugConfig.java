/*
 * Declares a single no-argument action, exec(), for implementers to run.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public interface IDebugConfig {
    void exec();
}
