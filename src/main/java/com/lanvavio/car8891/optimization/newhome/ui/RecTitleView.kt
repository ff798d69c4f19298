/*
 * Inflates a title layout holding a count and a label. It shows the count string with thousands
 * separators and hides both views when the count is "-1".
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvavio.car8891.R

class RecTitleView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val cars: TextView
    private val label: TextView

    init {
        val view = inflate(context, R.layout.layout_rec_title, this)
        cars = view.findViewById(R.id.cars)
        label = view.findViewById(R.id.label)
    }

    fun setCars(str: String){
        this.cars.text = parseStr(str)
        // The text is set before this check, so "-1" is still written into the view that gets
        // hidden.
        if ("-1" == str) {
            this.cars.visibility = View.GONE
            this.label.visibility = View.GONE
        } else {
            this.cars.visibility = View.VISIBLE
            this.label.visibility = View.VISIBLE
        }
    }

    // Inserts a comma every three digits, counting from the right
    private fun parseStr(targetStr: String): String {
        val sb = StringBuilder()
        var m = 0
        for (i in targetStr.length - 1 downTo 0) {
            m++
            sb.append(targetStr[i])
            // The i != 0 check stops a leading comma. For example, "123456" builds "654,321",
            // which reverses to "123,456", and "1234567" gives "1,234,567".
            if (m % 3 == 0 && i != 0) {
                sb.append(',')
            }
        }
        return sb.reverse().toString()
    }
}
