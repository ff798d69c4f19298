/*
 * View contract with one callback, navigateUp, which receives an Intent from its caller.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Intent;

public interface IBaseView {

    void navigateUp(Intent intent);
}
