/*
 * Shows one image full-screen in a zoomable PhotoView, loaded from the img_url extra of the
 * starting intent, with a back button that closes the screen.
 */
package com.lanvavio.im.activity

import android.os.Bundle
import android.widget.ImageView
import com.lanvavio.im.R
import com.lanvavio.im.util.GlideUtil
import com.github.chrisbanes.photoview.PhotoView
import com.wyq.fast.activity.FastBaseAppCompatActivity
import com.wyq.fast.utils.ObjectValueUtil

/**
 * Description 大图显示的activty
 *
 */
open class ImageActivity : FastBaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_image)
        // requireViewById throws if the layout lacks the id, so both views must exist in
        // activity_im_image.
        val ivLeft: ImageView = requireViewById(R.id.iv_left)
        ivLeft.setOnClickListener { finish() }
        val view = requireViewById<PhotoView>(R.id.iv_full)
        val intent = intent
        val bundle = intent.extras
        val imgUrl = ObjectValueUtil.getString(bundle, "img_url")
        GlideUtil.getInstance().loadImage(imgUrl, view)
    }
}
