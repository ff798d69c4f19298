/*
 * Implements IDebugConfig with an exec that does nothing when called.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class DebugConfig implements IDebugConfig {
    @Override
    public void exec() {
    }
}
