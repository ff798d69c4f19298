/*
 * Holds the label, count and price TextViews of one child row, each looked up once by id from the
 * given view.
 */
package com.lanvavio.car8891.optimization.buycar

import android.view.View
import android.widget.TextView
import com.lanvavio.car8891.R

class ChildVH(private val view: View) {
    val label: TextView
    val num: TextView
    val price: TextView

    init {
        label = view.findViewById(R.id.label)
        num = view.findViewById(R.id.num)
        price = view.findViewById(R.id.price)
    }
}
