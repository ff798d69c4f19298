/*
 * Caches the label view of a type-0 group row so it can be reused.
 */
package com.lanvavio.car8891.optimization.buycar

import android.view.View
import android.widget.TextView

class GroupVH0(val view: View) {
    val label: TextView = view.findViewById(R.id.label)
}
