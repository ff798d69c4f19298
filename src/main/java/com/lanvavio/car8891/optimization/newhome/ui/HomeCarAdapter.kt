package com.lanvavio.car8891.optimization.newhome.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.HomeCarBinding
import com.lanvavio.car8891.ga.ClickProvider
import com.lanvavio.car8891.ga.GaCollector
import com.lanvavio.car8891.ga.ItemExposureProvider
import com.lanvavio.car8891.optimization.buycar.ConditionParser
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH
import com.lanvavio.car8891.optimization.newhome.data.HomeCar
import com.lanvavio.car8891.unit.AndroidSystemUtil
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan

class HomeCarAdapter : BaseRVAdapter<HomeCar, HomeCarBinding>() {
    override fun getItemLayout(): Int = R.layout.home_car
    /**
     * Cached on the first holder creation and given to every row's expose view as its container;
     * it stays null if the root is not a ViewGroup.
     */
    private var root: ViewGroup? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVVH<HomeCarBinding> {
        // Only the first call looks up the root, and later calls keep that value even if the
        // parent differs.
        if (root == null) {
            val temp = parent.rootView
            if (temp != null && temp is ViewGroup) {
                root = temp
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }
    /**
     * If the character 萬 appears anywhere, the last character is set to 12dp, e.g. in "45.8萬" only
     * the 萬 shrinks; other prices are returned unchanged.
     */
    private fun getPriceSpan(price: String): CharSequence {
        var result: CharSequence = price
        if(result.contains("萬")){
            val sp: Spannable = SpannableString(result)
            sp.setSpan(
                AbsoluteSizeSpan(12, true),
                sp.length - 1, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            result=sp
        }
        return result
    }
    /**
     * The image span covers exactly characters 0 to 6, the six placeholder characters, so the
     * space and title follow the badge; the bounds are set to the intrinsic size because an image
     * span draws within its drawable's bounds.
     */
    private fun getTitleSpan(context: Context, title: String,topDealer:Boolean): CharSequence{
        var result: CharSequence = title
        if (topDealer){
            // the leading "[icon]" placeholder is covered by the top dealer badge
            val sp: Spannable = SpannableString("[icon] $title")
            sp.setSpan(
                QMUIAlignMiddleImageSpan(ContextCompat.getDrawable(context, R.drawable.eight_ic_details_top_dealer)!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                },-100, -1f), 0, 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result=sp
        }
        return result
    }
    override fun onBindViewHolder(holder: BaseRVVH<HomeCarBinding>, position: Int) {
        val item = data.get(position)
        ImageLoaderUtil.displayImageGlide(item.cover,holder.binding.cover)
        // The badge appears only when topDealer is exactly the string "1".
        holder.binding.title.text = getTitleSpan(holder.itemView.context,item.title,item.trash.topDealer=="1")
        holder.binding.subTitle.text = "${item.year} | ${item.mile}"
        holder.binding.price.text = getPriceSpan(item.price)
        holder.binding.fresh.visibility = if (item.fresh) View.VISIBLE
        else View.GONE
        // A new drawable is made on every bind, but only the loading branch uses it.
        val drawable = ImageWithIconShiningDrawable()
        if (item.loading) {
            drawable.iconDrawable =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.default_car_item_no_forground_icon
                )
            holder.binding.coverLayout.run {
                setMaskDrawable(drawable)
                show()
            }
            holder.binding.titleLayout.show()
            holder.binding.subTitleLayout.show()
            holder.binding.priceLayout.show()
        } else {
            holder.binding.coverLayout.hide()
            holder.binding.titleLayout.hide()
            holder.binding.subTitleLayout.hide()
            holder.binding.priceLayout.hide()
        }
        // featuredTag takes priority over videoUrl; with neither, cancel clears any video state
        // left from the row's previous item.
        if (item.video.featuredTag.length > 0) {
            holder.binding.video.playTwo(item.video.featuredTag)
        } else if(item.video.videoUrl.length>0) {
            holder.binding.video.playOne()
        }else{
            holder.binding.video.cancel()
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            // Taps on a loading item do nothing; for others, the click event is logged even when
            // the deep link throws, because the logging sits outside the try.
            if (!item.loading) {
                try {
                    val url =
                        "tc://8891/auto/detail?id=${item.id}&flow_id=${item.flowId}&owner_id=${item.trash.sellerId}"
                    val intent = Intent()
                    intent.data = Uri.parse(url)
                    it.context?.startActivity(intent)
                } catch (e: Exception) {
                }
                ClickProvider("item_click").run {
                    owner_id = item.trash.sellerId
                    item_id = item.id
                    video_id = item.trash.videoId
                    top_dealer_status = item.trash.topDealer
                    at_shop_status = item.trash.atShop
                    certification_status = item.trash.certificate
                    sale_code = item.trash.saleCode
                    brand_id = item.trash.brandId
                    brand = item.brand
                    kind_id = item.trash.kindId
                    kind = item.kind
                    model_id = item.trash.modelId
                    model = item.model
                    element = "首頁-新熱門推薦"
                    list_type = "null"
                    display__sale_code = item.trash.displaySaleCode
                    filter = "${ConditionParser.parse("")}"
                    flow_id = item.flowId
                    GaCollector.logEvent(this)
                }
            }
        })
        holder.binding.expose.run {
            // May be null when the root was not a ViewGroup.
            container = root;
            // Reused by every visibility check for this bind and emptied before each one, so the
            // offset yields the row's top in container coordinates.
            val rect = Rect()
            // visible while the item's top lies inside the container (up to 60px above it)
            visible = setVisible@{ it, container ->
                try {
                    rect.setEmpty()
                    container.offsetDescendantRectToMyCoords(it, rect);
                    // E.g. container height 1000 and row height 300 give bottom 1000 - 180 = 820;
                    // a top of 500 is visible, while a top of -80 is not and also clears exposed;
                    // a top of exactly -60 or 820 is neither visible nor cleared.
                    val bottom = (container.height - it.height * 0.6f).toInt()
                    if (rect.top < -60 || rect.top > bottom) {
                        it.exposed = false;
                    }
                    // A loading item never counts as visible, whatever its position.
                    return@setVisible rect.top > -60 && rect.top < bottom
                            && !item.loading
                } catch (ex: Exception) {

                }
                // Reached only when the offset throws, for example when the row is not a
                // descendant of the container.
                return@setVisible false;
            };
            // Built once per bind, so the event carries this item's values and the device id read
            // at bind time.
            var provider = ItemExposureProvider("item_exposure").apply {
                owner_id = item.trash.sellerId
                item_id = "${item.id}"
                video_id = item.trash.videoId
                top_dealer_status = item.trash.topDealer
                at_shop_status = item.trash.atShop
                certification_status = item.trash.certificate
                sale_code = item.trash.saleCode
                brand_id = item.trash.brandId
                brand = item.brand
                element = "首頁-新熱門推薦"
                kind_id = item.trash.kindId
                kind = item.kind
                model_id = item.trash.modelId
                model = item.model
                list_type = "null"
                display__sale_code = item.trash.displaySaleCode
                filter = "${ConditionParser.parse("")}"
                flow_id = item.flowId
                device_id = "${AndroidSystemUtil.getDeviceId(holder.itemView.context)}"
            }
            // Logs the same provider each time the expose view calls dockListener.
            dockListener = {
                GaCollector.logEvent(provider)
            }
        }
    }
}
