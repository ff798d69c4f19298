/*
 * Lays out a row of generated item views with equal flexible gaps between them.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import com.lanvavio.car8891.optimization.newhome.data.HomeAction

open class ConditionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Builds one view per action and must be assigned before setActions is called.
     */
    var itemGenerator: ((HomeAction) -> View)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setActions(brands: List<HomeAction>) {
        removeAllViews()
        brands.forEachIndexed { index, action ->
            if (index != 0) {
                addView(generateSpace())
            }
            addView(generateView(action))
        }
    }

    private fun generateView(action: HomeAction): View? {
        return itemGenerator?.invoke(action)
    }

    private fun generateSpace(): View {
        // Zero width and weight 1 give every spacer an equal share of the leftover width. With
        // three items, each of the two spacers gets half, so the first and last items sit at the
        // edges.
        val lps = LayoutParams(0, 1)
        lps.weight = 1f
        return Space(context).apply { layoutParams = lps }
    }
}
