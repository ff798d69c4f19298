/*
 * Callback for a tap on a child view inside a list row.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.view.View;

public interface RVItemChildClickListener {
    void onItemChildClick(View v, int position, int resId);
}
