/*
 * Holds the four views of a type-1 group row, looked up once and kept in the row's tag so
 * rebinding skips the lookups.
 */
package com.lanvavio.car8891.optimization.buycar

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class GroupVH1(val view: View) {
    val label: TextView = view.findViewById(R.id.label)
    val num: TextView = view.findViewById(R.id.num)
    val indicator: ImageView = view.findViewById(R.id.indicator)
    val price: TextView = view.findViewById(R.id.price)
}
