/*
 * A custom top bar that inflates its own layout when constructed and wires two child views to its
 * onClick. Taps are forwarded to the toSearch or toIm callbacks the caller assigns, and setImNum
 * drives the unread-count badge.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.lanvavio.car8891.R

class HomeBar(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener {
    private val layoutId = R.layout.home_bar
    private fun setUp(): Unit {
        textNum = findViewById(R.id.text_unread_num);
        findViewById<TextView>(R.id.text).setOnClickListener(this)
        findViewById<ImageButton>(R.id.im).setOnClickListener(this)
    }

    var toIm: (() -> Unit)? = null
    var toSearch: (() -> Unit)? = null
    private lateinit var textNum: TextView;
    override fun onClick(event: View?) {
        // A null view returns early, and ids other than the two wired views are ignored; an unset
        // callback also makes the tap do nothing.
        when (event?.id ?: return) {
            R.id.text -> {
                toSearch?.invoke();
            }
            R.id.im -> {
                toIm?.invoke();
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so layoutId and both
     * callbacks are set before this runs; setUp has to follow the inflate so that findViewById
     * finds the children and textNum is assigned.
     */
    init {
        LayoutInflater.from(context).inflate(layoutId, this);
        setUp()
    }

    /**
     * Zero or negative hides the badge, 1 to 99 shows the number, and anything larger shows "99+",
     * e.g. 7 gives "7" and 150 gives "99+".
     */
    fun setImNum(num: Int) {
        if (num <= 0) {
            textNum.visibility = View.GONE
        } else if (1<=num&&99>=num) {
            textNum.visibility = View.VISIBLE
            textNum.text = num.toString()
        } else {
            textNum.visibility = View.VISIBLE;
            textNum.text = "99+"
        }

    }
}
