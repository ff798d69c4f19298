/*
 * Condition view whose items are inflated from home_condition_item with the action's text and open
 * the action's url when tapped, with empty urls ignored and launch errors dropped. startLoading
 * shows the intercept loading layer in every child present at the time of the call.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.lanvavio.car8891.R
import com.lm.piccolo.view.PiccoloLayout

class PriceConditionView(context: Context, attrs: AttributeSet) : ConditionView(context, attrs) {
    init {
        itemGenerator = { action ->
            val view = View.inflate(context, R.layout.home_condition_item, null)
            val text = view.findViewById<TextView>(R.id.text)
            text.text = action.text
            view.setOnClickListener {
                // The url is checked at tap time; parse or launch failures are caught silently.
                if (action.url.isNotEmpty()) {
                    try {
                        val intent = Intent()
                        intent.data = Uri.parse(action.url)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            view
        }
    }

    /**
     * Affects only existing children; a child without an intercept view is skipped through the
     * null check.
     */
    fun startLoading() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val layout = child.findViewById<PiccoloLayout>(R.id.intercept)
            layout?.show()
        }
    }
}
