/*
 * Callback for picker dialogs: a request code plus the picked values.
 */
package com.lanvavio.car8891.optimization.publish;

public interface PickerResultListener {
    void onPickerResult(int code, int[] values);
}
