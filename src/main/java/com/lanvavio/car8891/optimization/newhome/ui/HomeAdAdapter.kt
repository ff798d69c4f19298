/*
 * Shows each HomeAd in a list row by loading its image and making a tap on the row open the ad's
 * url with an ACTION_VIEW intent.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.HomeAdItemBinding
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH
import com.lanvavio.car8891.optimization.newhome.data.HomeAd

class HomeAdAdapter :BaseRVAdapter<HomeAd,HomeAdItemBinding>(){
    override fun getItemLayout(): Int = R.layout.home_ad_item
    override fun onBindViewHolder(holder: BaseRVVH<HomeAdItemBinding>, position: Int) {
        val item=data.get(position)
        ImageLoaderUtil.displayImage(item.image,holder.binding.image)
        // The listener captures the item from this bind, and each rebind replaces it; parsing the
        // url or starting the activity can throw (for example, when no app handles the uri), and
        // the empty catch then turns the tap into a no-op.
        holder.itemView.setOnClickListener(View.OnClickListener {
            try {
                val uri = Uri.parse(item.url)
                val intent = Intent(Intent.ACTION_VIEW, uri);
                it.context.startActivity(intent);
            } catch (e: Exception) {
            }
        })
    }
}
