/*
 * Callback for a tap on a list row, with its position.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.view.View;

public interface RVItemClickListener {
    void onItemClick(View v, int position, int resId);
}
