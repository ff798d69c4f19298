/*
 * Binds each news item to a row with two headline slots: a one-entry list fills the first slot and
 * blanks the second, while a list of two or more fills both from its first two entries. An entry
 * whose loading flag is set gets a mask shown over its slot. Tapping a slot starts an activity for
 * that entry's url, and any failure to parse or launch is caught and dropped.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Intent
import android.net.Uri
import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.HomeNewsBinding
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH
import com.lanvavio.car8891.optimization.newhome.data.HomeNewList

class HomeNewsAdapter : BaseRVAdapter<HomeNewList, HomeNewsBinding>() {
    override fun getItemLayout(): Int = R.layout.home_news

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BaseRVVH<HomeNewsBinding>, position: Int) {
        // A null item or a null list binds nothing, and an empty list matches neither branch, so a
        // recycled holder keeps whatever the previous item put in it.
        data[position]?.let { newList ->
            newList.list?.let { list ->
                if (list.size == 1) {
                    holder.binding.news1.text = list[0].title
                    if (list[0].loading) {
                        holder.binding.new1Mask.show()
                    } else {
                        holder.binding.new1Mask.hide()
                    }
                    // The url is read when the tap happens; an empty url does nothing. This intent
                    // carries only the parsed url as data.
                    holder.binding.news1.setOnClickListener {
                        if (list[0].url.isNotEmpty()) {
                            try {
                                val intent = Intent()
                                intent.data = Uri.parse(list[0].url)
                                it.context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // The holder may be recycled from a two-entry item, so the second slot's
                    // listener, text and mask are reset here or it would keep showing and reacting
                    // to the old second headline.
                    holder.binding.news2.setOnClickListener(null)
                    holder.binding.news2.text = ""
                    holder.binding.new2Mask.hide()
                } else if (list.size > 1) {
                    holder.binding.news1.text = list[0].title
                    if (list[0].loading) {
                        holder.binding.new1Mask.show()
                    } else {
                        holder.binding.new1Mask.hide()
                    }
                    holder.binding.news2.text = list[1].title
                    if (list[1].loading) {
                        holder.binding.new2Mask.show()
                    } else {
                        holder.binding.new2Mask.hide()
                    }
                    holder.binding.news1.setOnClickListener {
                        if (list[0].url.isNotEmpty()) {
                            try {
                                val intent = Intent()
                                intent.data = Uri.parse(list[0].url)
                                it.context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    holder.binding.news2.setOnClickListener {
                        if (list[1].url.isNotEmpty()) {
                            try {
                                // The second slot's intent is built with ACTION_VIEW plus the url.
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(list[1].url)
                                it.context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }
}
