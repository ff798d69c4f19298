/*
 * Callback that DebugObservable runs on each registered observer after debug settings change.
 */
package com.lanvavio.car8891.optimization.debug;

public interface DebugObserver {

    void forceLayout();
}
