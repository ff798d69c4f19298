/*
 * Binds nearby-shop cards: cover image, text fields, an optional retail entrance whose first
 * number is enlarged and bolded, and shimmer masks while the shop is loading. Tapping a card opens
 * a shop detail deep link only when not loading but logs a click event either way, and the shops
 * view opens ShopListActivity. Each card's ExposedLayout gets the root captured in
 * onCreateViewHolder plus a visibility test, and its dock listener logs an exposure event at most
 * once per shop id for the life of the adapter, tracked in set.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.HomeShopBinding
import com.lanvavio.car8891.ga.ClickProvider2
import com.lanvavio.car8891.ga.ExposureProvider
import com.lanvavio.car8891.ga.GaCollector
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH
import com.lanvavio.car8891.optimization.detail.ExposedLayout
import com.lanvavio.car8891.optimization.newhome.data.HomeShop
import com.lanvavio.car8891.optimization.shop.ShopListActivity
import java.util.regex.Pattern

/**
 * Matches a run of digits; getRetail styles only the first match.
 */
val PATTERN: Pattern = Pattern.compile("\\d+")

class HomeShopAdapter : BaseRVAdapter<HomeShop, HomeShopBinding>() {
    override fun getItemLayout(): Int = R.layout.home_shop
    // Shop ids whose exposure has already been logged; nothing here clears it, so a shop scrolled
    // away and back is not logged again.
    private val set = hashSetOf<String>()

    // Top of the parent's view hierarchy, captured on the first holder creation and handed to
    // every ExposedLayout as its container.
    private var root: ViewGroup? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVVH<HomeShopBinding> {
        // Only the first call stores the root; later calls reuse it.
        if (root == null) {
            parent.rootView?.let {
                if (it is ViewGroup) {
                    root = it
                }
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseRVVH<HomeShopBinding>, position: Int) {
        data[position].also { shop ->
            ImageLoaderUtil.displayImageGlide(shop.cover, holder.binding.cover)
            holder.binding.title.text = shop.title
            holder.binding.subTitle.text = shop.subTitle
            holder.binding.amount.text = shop.amount
            holder.binding.location.text = shop.location
            // An empty retail string hides the entrance view; any other value shows it with styled
            // text.
            if (shop.retail == "") {
                holder.binding.entrance.visibility = View.GONE
            } else {
                holder.binding.entrance.visibility = View.VISIBLE
                holder.binding.retail.text = getRetail(shop.retail)
            }
            if (shop.loading) {
                // A fresh shimmer drawable per bind, with the ic_play icon centered on top of it
                // over the cover.
                val imageShiningDrawable = ImageWithIconShiningDrawable()
                imageShiningDrawable.iconDrawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_play)
                holder.binding.coverLayout.setMaskDrawable(imageShiningDrawable)
                holder.binding.coverLayout.show()
                holder.binding.titleLayout.show()
                holder.binding.subTitleLayout.show()
                holder.binding.amountLayout.show()
            } else {
                holder.binding.coverLayout.hide()
                holder.binding.titleLayout.hide()
                holder.binding.subTitleLayout.hide()
                holder.binding.amountLayout.hide()
            }
            // While loading, navigation is skipped, but the click event below is still logged.
            holder.binding.shop.setOnClickListener {
                val id = shop.id
                if (!shop.loading) {
                    try {
                        val intent = Intent()
                        intent.data = Uri.parse("tc://8891/shop/detail/1?shop_id=$id&flowId=${shop.flowId}")
                        it.context?.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
                ClickProvider2("clicked").also {
                    it.flow_id = shop.flowId
                    it.display__sale_code = shop.trash.displaySaleCode
                    it.sale_code = shop.trash.saleCode
                    it.element = "車行"
                    it.element_id = shop.id
                    it.sale_code = shop.trash.saleCode
                    it.display__sale_code = shop.trash.displaySaleCode
                    it.module = "列表"
                    it.page = "中古車首頁"
                    it.sub_module = "附近車行"
                    it.seller__m_id = shop.trash.sellerId
                    GaCollector.logEvent(it)
                }
            }
            // Opens the shop list whether or not the card is loading.
            holder.binding.shops.setOnClickListener {
                val context = it.context
                val intent = Intent(context, ShopListActivity::class.java)
                it.context.startActivity(intent)
            }
            holder.binding.expose.also {
                it.container = root
                // One Rect per bind, reused on every call of the visibility lambda.
                val rect = Rect()
                it.visible = { view: ExposedLayout, parent: ViewGroup ->
                    var b = false
                    try {
                        rect.setEmpty()
                        // The rect starts empty, so after the offset its top is the view's top in
                        // parent coordinates.
                        parent.offsetDescendantRectToMyCoords(view, rect)
                        val alpha = 0.6F
                        // Lower limit is parent height minus 60% of the view's height: a 1000px
                        // parent and 300px view give 820, so the card counts as visible for tops
                        // between -60 and 820, both exclusive.
                        val bottom = (parent.height - view.height * alpha).toInt()
                        val offset = 60
                        // Leaving the range resets exposed to false; a top exactly at -60 or at
                        // the limit changes nothing and returns false.
                        if (rect.top < -offset || rect.top > bottom) {
                            view.exposed = false
                        }
                        if (rect.top > -offset && rect.top < bottom) {
                            // A loading card never counts as visible.
                            b = !shop.loading
                        }
                    } catch (e: Exception) {
                    }
                    b
                }
                // Built once per bind with the same fields as the click event and captured by the
                // dock listener below.
                val provider = ExposureProvider("exposured")
                provider.flow_id = shop.flowId
                provider.display__sale_code = shop.trash.displaySaleCode
                provider.sale_code = shop.trash.saleCode
                provider.element = "車行"
                provider.element_id = shop.id
                provider.sale_code = shop.trash.saleCode
                provider.display__sale_code = shop.trash.displaySaleCode
                provider.module = "列表"
                provider.sub_module = "附近車行"
                provider.page = "中古車首頁"
                provider.seller__m_id = shop.trash.sellerId
                // Log each shop's exposure only once
                it.dockListener = {
                    if (!this.set.contains(shop.id)) {
                        GaCollector.logEvent(provider)
                        this.set.add(shop.id)
                    }
                }
            }
        }
    }

    // Returns s unchanged when it has no digits. For "In stock 25 cars" the match is indices 9 to
    // 11, so "25" gets 16dp size (the true flag means dip) and bold, and the whole string is
    // centered.
    private fun getRetail(s: String): CharSequence {
        var spannableString: CharSequence = s
        val matcher = PATTERN.matcher(s)
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val spannable = SpannableString.valueOf(s)
            spannable.setSpan(AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString = spannable
        }
        return spannableString
    }
}
