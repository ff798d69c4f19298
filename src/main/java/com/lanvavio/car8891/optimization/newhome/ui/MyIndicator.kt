/*
 * Image view that slides its drawable horizontally across its width: nowPosition 0 puts it at the
 * left edge and 1 at the right edge, and each set redraws.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

@SuppressLint("AppCompatCustomView", "ViewConstructor")
internal class MyIndicator(context: Context) : AppCompatImageView(context) {
    private val matrix: Matrix = Matrix()

    var nowPosition: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    init {
        // The imageMatrix applied in onDraw only takes effect with the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onDraw(canvas: Canvas) {
        // Travel distance is view width minus drawable width: 300 and 60 give 240, so nowPosition
        // 0.5 shifts by 120. A drawable must be set before the view draws.
        val width = (width - drawable.intrinsicWidth).toFloat()
        val translateX = width * nowPosition
        matrix.setTranslate(translateX, 0f)
        this.imageMatrix = matrix
        super.onDraw(canvas)
    }
}
