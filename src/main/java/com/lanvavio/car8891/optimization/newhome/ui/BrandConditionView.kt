/*
 * Specialises ConditionView for brands. At construction it installs an item generator that
 * inflates a brand cell with its image, its text and a click that opens the brand's url.
 * startLoading and endLoading show and hide the loading placeholders in every cell.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvavio.car8891.R
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil
import com.lm.piccolo.view.PiccoloLayout

class BrandConditionView(context: Context, attrs: AttributeSet): ConditionView(context, attrs) {
    init {
        // Set in init so it is in place before any setActions call from the parent class.
        itemGenerator = {
            val itemView = View.inflate(context, R.layout.item_home_brand, null)

            val imageView = itemView.findViewById<ImageView>(R.id.image)
            val textView = itemView.findViewById<TextView>(R.id.text)
            ImageLoaderUtil.displayImageGlide2(it.cover, imageView, 0)
            textView.text = it.text

            itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    // With an empty url a click does nothing.
                    if(it.url.isNotEmpty()) {
                        try {
                            val intent = android.content.Intent()
                            intent.data = android.net.Uri.parse(it.url)
                            context.startActivity(intent)
                        } catch (e: Exception) {}
                    }
                }
            })
            itemView
        }
    }

    fun startLoading() {
        for (i in 0 until childCount) {
            // The children include the spacers that ConditionView puts between cells. findViewById
            // finds nothing in them, so the ?. calls skip them.
            getChildAt(i).findViewById<PiccoloLayout>(R.id.data_loading)?.show()
            getChildAt(i).findViewById<PiccoloLayout>(R.id.text_loading)?.show()
        }
    }

    fun endLoading() {
        for (i in 0 until childCount) {
            getChildAt(i).findViewById<PiccoloLayout>(R.id.data_loading)?.hide()
            getChildAt(i).findViewById<PiccoloLayout>(R.id.text_loading)?.hide()
        }
    }
}
