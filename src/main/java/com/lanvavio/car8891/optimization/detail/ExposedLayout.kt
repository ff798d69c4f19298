/*
 * Calls dockListener the first time a pre-draw pass finds, through the visible callback, that this
 * layout shows within container; exposed then blocks further calls. Attaching registers the
 * pre-draw listener, and detaching removes it and clears exposed, so a layout that is attached
 * again can report once more.
 */
package com.lanvavio.car8891.optimization.detail

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * 能夠知道元素是否有被曝光的 佈局 控件
 */
class ExposedLayout(
    context: Context, set: AttributeSet?
) : FrameLayout(context, set) {

    var container: ViewGroup? = null
    var dockListener: (() -> Unit)? = null
    var visible: ((layout: ExposedLayout, container: ViewGroup) -> Boolean)? = null

    /**
     * added keeps a repeated attach from registering the listener twice.
     */
    var added = false
    var exposed = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (added.not()) {
            viewTreeObserver.addOnPreDrawListener(listener)
            added = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        exposed = false
        viewTreeObserver.removeOnPreDrawListener(listener)
        added = false
    }

    var listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            container?.let { parent ->
                var isVisible = false
                try {
                    // A missing or throwing visible callback counts as not visible.
                    isVisible = visible?.invoke(this@ExposedLayout, parent) ?: false
                } catch (ignored: Exception) {
                }
                if (exposed.not() && isVisible) {
                    exposed = true
                    dockListener?.invoke()
                }
            }
            // Returning true never cancels the draw.
            return true
        }
    }
}
