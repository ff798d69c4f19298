/*
 * Lifecycle-style callbacks, plus onActivityResult, that an object can implement to receive a
 * host's lifecycle events without being an activity itself.
 */
package com.lanvavio.car8891.optimization.activity;

import android.content.Intent;

public interface ILifeCycle {
    /**
     * 生命周期回调方法
     */
    void onCreate();

    void onStart();

    void onResume();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
