/*
 * A shimmer drawable that, after drawing the parent's shimmer, draws iconDrawable, if set, at its
 * intrinsic size centered in the bounds.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.lm.piccolo.drawable.ImageShiningDrawable

class ImageWithIconShiningDrawable : ImageShiningDrawable() {
    var iconDrawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        iconDrawable?.let { icon ->
            val left = (bounds.width() - icon.intrinsicWidth) / 2
            val top = (bounds.height() - icon.intrinsicHeight) / 2
            val right = left + icon.intrinsicWidth
            val bottom = top + icon.intrinsicHeight
            icon.setBounds(left, top, right, bottom)
            icon.draw(canvas)
        }
    }
}
