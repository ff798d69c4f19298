/*
 * A single shared instance whose loadImage has Glide load the URL into the view, using the view's
 * context.
 */
package com.lanvavio.im.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads chat pictures with Glide. */
class GlideUtil private constructor() {
    fun loadImage(url: String?, view: ImageView) {
        Glide.with(view.context).load(url).into(view)
    }

    companion object {
        private val instance = GlideUtil()

        @JvmStatic
        fun getInstance(): GlideUtil = instance
    }
}
