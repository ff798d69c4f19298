/*
 * Recycler adapter for the home empty-state layout, whose button runs the click callback.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.HomeEmptyBinding
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH

class EmptyAdapter : BaseRVAdapter<String, HomeEmptyBinding>() {
    var click: (() -> Unit)? = null

    override fun getItemLayout(): Int {
        return R.layout.home_empty
    }

    override fun onBindViewHolder(holder: BaseRVVH<HomeEmptyBinding>, position: Int) {
        // click is read at press time, so assigning it after binding still works.
        holder.binding.btn.setOnClickListener {
            click?.invoke()
        }
    }
}
