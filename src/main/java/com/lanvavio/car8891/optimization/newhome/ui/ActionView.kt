/*
 * Shows home actions as a horizontal scrolling row with a small pill-shaped indicator below it.
 * The init block builds the scroll view, the item row and the indicator once. setActions later
 * replaces the row's children with one inflated item per action. Scrolling turns the offset into a
 * fraction of the scrollable range and hands it to the indicator. startLoading switches every
 * current item to its loading placeholders.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvavio.car8891.R
import com.lanvavio.car8891.optimization.common.MyHorizontalScrollView
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil
import com.lanvavio.car8891.optimization.newhome.data.HomeAction
import com.lm.piccolo.view.PiccoloLayout

class ActionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val contentView = LinearLayout(context)
    private val indicator = MyIndicator(context)
    private val actions = mutableListOf<HomeAction>()

    init {
        orientation = VERTICAL
        val padding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.88f, context.resources.displayMetrics).toInt()
        val padding2 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, context.resources.displayMetrics).toInt()
        // Padding is 14.88dp left and right, 7dp on top and 8dp at the bottom, converted to pixels
        // for the current screen density.
        setPadding(padding, padding2, padding, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt())

        // 事件
        val scrollView = MyHorizontalScrollView(context)
        scrollView.setOnScrollListener(object : MyHorizontalScrollView.IOnScrollListener {
            override fun onScrollChanged(dx: Int, dy: Int) {
                val childAt = scrollView.getChildAt(0)
                // limit is how far the row can scroll: the content's right edge minus the visible
                // width.
                val limit = childAt.right - scrollView.width
                // Example: content ending at 1000px in a 400px view gives limit 600, so dx 300
                // yields position 0.5.
                val position = dx * 1f / limit
                indicator.nowPosition = position
            }
        })
        contentView.orientation = HORIZONTAL
        with(GradientDrawable()) {
            // A divider 25dp wide and zero high, with no colour set. With SHOW_DIVIDER_MIDDLE it
            // leaves a 25dp gap only between items, not before the first or after the last.
            setSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, context.resources.displayMetrics)
                    .toInt(), 0
            )
            contentView.dividerDrawable = this
        }
        contentView.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        scrollView.addView(contentView)
        addView(scrollView)

        // indicator
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
        // The indicator track is 20dp by 4dp, centred under the row with an 8dp gap above.
        indicator.layoutParams = LinearLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        }
        with(GradientDrawable()) {
            // Half the height as corner radius gives the rectangle round ends.
            cornerRadius = height.toFloat() / 2f
            setColor(Color.parseColor("#FFFAE2CD"))
            indicator.background = this
        }
        with(GradientDrawable()) {
            setColor(Color.parseColor("#F87F15"))
            cornerRadius = height.toFloat() / 2f
            // The moving thumb is a 10dp by 4dp pill, half the track's width.
            setSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
            )
            indicator.setImageDrawable(this)
        }
        addView(indicator)
    }

    fun setActions(actions: List<HomeAction>) {
        // The elements are copied into this list, so later changes to the caller's list do not
        // touch it.
        this.actions.clear()
        this.actions.addAll(actions)

        // All old item views are dropped and rebuilt, so each call requests every image again.
        contentView.removeAllViews()
        actions.forEachIndexed { index, action ->
            contentView.addView(generateView(action, index != 0))
        }
    }

    fun startLoading() {
        val dpwidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, resources.displayMetrics).toInt()
        // 动画 宫格
        for (i in 0 until contentView.childCount) {
            contentView.getChildAt(i).findViewById<PiccoloLayout>(R.id.data_loading).show()
            // 文字
            val textLoading = contentView.getChildAt(i).findViewById<PiccoloLayout>(R.id.text_loading)
            // Each text placeholder is widened to 55dp before it is shown.
            textLoading.layoutParams = textLoading.layoutParams.also { it.width = dpwidth }
            textLoading.show()
        }
    }

    private fun generateView(action: HomeAction, isNotFirst: Boolean): View {
        // Inflated with no parent, so the layout params are set explicitly below.
        val itemView = View.inflate(context, R.layout.item_home_action, null)
        val imageView = itemView.findViewById<ImageView>(R.id.image)
        ImageLoaderUtil.displayImageGlide(action.cover, imageView)

        val textView = itemView.findViewById<TextView>(R.id.text)
        textView.text = action.text
        itemView.setOnClickListener(object: OnClickListener {
            override fun onClick(p0: View?) {
                // With an empty url a click does nothing. Otherwise the url becomes the data of an
                // intent, and any exception from starting it is caught and ignored.
                if(action.url.isNotEmpty()) {
                    try {
                        val intent = android.content.Intent()
                        intent.data = android.net.Uri.parse(action.url)
                        context.startActivity(intent)
                    } catch (e: Exception) {}
                }
            }
        })
        val lps = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        itemView.layoutParams = lps
        return itemView
    }
}
