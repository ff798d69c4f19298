/*
 * Loads the data for a home screen and publishes it to the UI through the public MutableLiveData
 * fields. Actions, brands and prices follow a two-step pattern: the use case's getMock result is
 * published with a true flag, and on success the real request runs and overwrites it with a false
 * flag. The car list works the same way through getItems, except that between the two steps it
 * also fetches list ads. The later request splices those ads into the page. Paging state is shared
 * across getItems, getItemsInternal and parseItems: page, listLoading, listAds and firstShop.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.lanvavio.car8891.optimization.newhome.data.HomeAction
import com.lanvavio.car8891.optimization.newhome.data.HomeAd
import com.lanvavio.car8891.optimization.newhome.data.HomeCar
import com.lanvavio.car8891.optimization.newhome.data.HomeCarVideo
import com.lanvavio.car8891.optimization.newhome.data.HomeNewList
import com.lanvavio.car8891.optimization.newhome.data.HomeNews
import com.lanvavio.car8891.optimization.newhome.data.HomeShop
import com.lanvavio.car8891.optimization.newhome.data.Trash
import com.lanvavio.car8891.optimization.newhome.data.model.ActionApiModel
import com.lanvavio.car8891.optimization.newhome.data.model.Brand
import com.lanvavio.car8891.optimization.newhome.data.model.BrandApiModel
import com.lanvavio.car8891.optimization.newhome.data.model.Field
import com.lanvavio.car8891.optimization.newhome.data.model.ItemApiModel
import com.lanvavio.car8891.optimization.newhome.data.model.Price
import com.lanvavio.car8891.optimization.newhome.data.repo.AdRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.ImageAdRepo
import com.lanvavio.car8891.optimization.newhome.domain.ActionUseCase
import com.lanvavio.car8891.optimization.newhome.domain.BrandUseCase
import com.lanvavio.car8891.optimization.newhome.domain.ItemUseCase

import java.io.File

/**
 * The optional file is handed as-is to the three use cases and is not used anywhere else here.
 * State is written with LiveData `.value`, which Android only allows on the main thread, so
 * listener callbacks must arrive there.
 */
class HomeViewModel(file: File?) : ViewModel() {
    private val actionUseCase = ActionUseCase(file)
    private val brandUseCase = BrandUseCase(file)
    private val itemUseCase = ItemUseCase(file)
    private val adRepo = ImageAdRepo()
    private val admobRepo = AdRepo()
    val actionState = MutableLiveData<ActionState>()
    val brandState = MutableLiveData<BrandState>()
    val priceState = MutableLiveData<PriceState>()
    val listState = MutableLiveData<ListState>()
    val carNumState = MutableLiveData<String>()
    val adState = MutableLiveData<HomeAd>()
    /**
     * Holds the ads returned by getListAds until the next successful getItemsInternal splices them
     * in; it is then reset to null, so only that one page gets ads.
     */
    private var listAds: List<HomeAd>? = null
    /**
     * Guards against overlapping page requests. It is set before a request starts and cleared on
     * every outcome of getItemsInternal, and also when the list-ad fetch fails.
     */
    var listLoading = false
    /**
     * Page number kept as a string, sent as the page= query parameter and incremented after each
     * successful page; for example "1" becomes "2".
     */
    var page = "1"
    /**
     * Stays true until a shop entry is parsed with loading false, so only the first real shop
     * entry shows the shop count.
     */
    private var firstShop = true

    /**
     * The real request is chained only from the mock's success callback; if getMock fails or
     * errors, getActionsInternal never runs and actionState keeps whatever it had.
     */
    fun getActions() {
        actionUseCase.getMock(object : IOnResultListener<ActionApiModel> {
            override fun onResultStart() {}

            override fun onResultSuccess(model: ActionApiModel?) {
                // A null model publishes nothing but still falls through to the real request
                // below.
                model?.let { it ->
                    actionState.value =
                        ActionState(true, ArrayList<HomeAction>().apply {
                            addAll(it.data.list.map {
                                HomeAction(it.icon, it.name, it.url)
                            })
                        })
                }
                getActionsInternal()
            }

            override fun onResultFailure() {}

            override fun onResultError(errorEntity: ErrorEntity?) {}

        })
    }

    /**
     * Failures are ignored here, so the mock actions published earlier stay on screen.
     */
    fun getActionsInternal() {
        actionUseCase.getActions(object : IOnResultListener<ActionApiModel> {
            override fun onResultStart() {}

            override fun onResultSuccess(model: ActionApiModel?) {
                model?.let { it ->
                    actionState.value =
                        ActionState(false, ArrayList<HomeAction>().apply {
                            addAll(it.data.list.map {
                                HomeAction(it.icon, it.name, it.url)
                            })
                        })
                }
            }

            override fun onResultFailure() {}

            override fun onResultError(errorEntity: ErrorEntity?) {}

        })
    }

    /**
     * One model feeds two LiveData fields, brands and prices, both flagged true; the real request
     * follows only on success.
     */
    fun getBrands() {
        brandUseCase.getMock(object : IOnResultListener<BrandApiModel> {
            override fun onResultStart() {}

            override fun onResultSuccess(model: BrandApiModel?) {
                model?.let { it ->
                    brandState.value = BrandState(
                        true, ArrayList<HomeAction>().apply {
                            addAll(it.data.brand.map {
                                HomeAction(it.icon, it.name, "")
                            })
                        })

                    priceState.value = PriceState(
                        true,
                        ArrayList<HomeAction>().apply { addAll(it.data.price.map { HomeAction("", it.name, "") }) })
                }
                getBrandsInternal()
            }


            override fun onResultFailure() {}

            override fun onResultError(errorEntity: ErrorEntity?) {}

        })
    }

    /**
     * The real brand and price lists are each forced to exactly five entries: longer lists are cut
     * with subList(0, 5) and shorter ones are padded with blank entries.
     */
    private fun getBrandsInternal() {
        brandUseCase.getBrands(object : IOnResultListener<BrandApiModel> {
            override fun onResultStart() {}

            override fun onResultSuccess(model: BrandApiModel?) {
                model?.let { it ->
                    brandState.value = BrandState(
                        false, ArrayList<HomeAction>().apply {
                            addAll((if (it.data.brand.size >= 5) it.data.brand.subList(
                                0,
                                5
                            ) else ArrayList<Brand>().apply {
                                addAll(it.data.brand)
                                // `size` here is the new list's size after addAll, so the loop
                                // adds 5 - size blanks; for example, 3 brands give 5 - 3 = 2
                                // iterations, and an empty list gets five blanks.
                                for (index in 5 - size downTo 1) {
                                    add(
                                        Brand(
                                            listOf(Field("", "")),
                                            "",
                                            ""
                                        )
                                    )
                                }
                            }).map {
                                HomeAction(it.icon, it.name, it.clickableBrand)
                            })
                        })

                    priceState.value = PriceState(
                        false,
                        ArrayList<HomeAction>().apply {
                            // Same five-entry normalisation as for brands; for example, 7 prices
                            // keep the first 5.
                            addAll((if (it.data.price.size >= 5) it.data.price.subList(
                                0,
                                5
                            ) else ArrayList<Price>().apply {
                                addAll(it.data.price)
                                for (index in 5 - size downTo 1) {
                                    add(
                                        Price(
                                            listOf(
                                                Field("", ""),
                                                Field("", "")
                                            ), ""
                                        )
                                    )
                                }
                            }).map { HomeAction("", it.name, it.getClickablePrice()) })
                        })
                }
            }


            override fun onResultFailure() {}

            override fun onResultError(errorEntity: ErrorEntity?) {}

        })
    }

    /**
     * If the list already has cars, this loads the next page unless one is in flight. Otherwise it
     * runs the first load: the mock list is published as LOADING, list ads are fetched, and only
     * after the ads succeed is the first real page requested.
     */
    fun getItems(context: Context) {
        val value = listState.value
        if (value != null && value.cars.isNotEmpty()) {
            if (!listLoading) {
                getItemsInternal()
                listLoading = true
            }
        } else {
            itemUseCase.getMock(object : IOnResultListener<ItemApiModel> {
                override fun onResultStart() {}

                override fun onResultSuccess(model: ItemApiModel?) {
                    model?.let {
                        // Mock items are parsed with loading = true, and the LOADING stage makes
                        // getItemsInternal discard them instead of appending to them.
                        listState.value =
                            ListState(
                                Stage.LOADING,
                                parseItems(model, true),
                                it.data.itemCount != 0
                            )
                        // carNumState carries "-1" while the mock is shown and after a failed
                        // page, and the real itemCount after a successful page.
                        carNumState.value = "-1"
                        // Set before the ad fetch; once the mock cars are in listState, later
                        // getItems calls take the first branch and are blocked by this flag.
                        listLoading = true
                        val list = ArrayList<Pair<String, String>>()
                        list.add(Pair("/YOUR_NETWORK_CODE/auto-mobile-hot-leftbanner", "YOUR_TEMPLATE_ID"))
                        list.add(Pair("/YOUR_NETWORK_CODE/auto-mobile-hot-rightbanner", "YOUR_TEMPLATE_ID"))
                        getListAds(
                            context,
                            list,
                            object : IOnResultListener<List<HomeAd>> {
                                override fun onResultStart() {}

                                // A null ad list leaves listAds null, so the page is loaded with
                                // no ads inserted.
                                override fun onResultSuccess(ad: List<HomeAd>?) {
                                    listAds = ad
                                    getItemsInternal()
                                }

                                // On ad failure the first real page is never requested; the flag
                                // is cleared so a later getItems can retry, and because the mock
                                // cars are present, that retry goes straight to getItemsInternal.
                                override fun onResultFailure() {
                                    listLoading = false
                                }

                                override fun onResultError(errorEntity: ErrorEntity?) {
                                    listLoading = false
                                }

                            }
                        )
                    }
                }

                override fun onResultFailure() {}

                override fun onResultError(errorEntity: ErrorEntity?) {}

            })
        }
    }

    /**
     * Builds the query from the current page and the previous response's extra, for example
     * "page=2&limit=20&" followed by that extra when it is non-empty.
     */
    fun getItemsInternal() {
        itemUseCase.getItems(
            StringBuilder().apply {
                append("page=$page&limit=20")
                listState.value?.let { if (it.extra.isNotEmpty()) append("&${it.extra}") }
            }.toString(),
            object : IOnResultListener<ItemApiModel> {
                override fun onResultStart() {}

                override fun onResultSuccess(model: ItemApiModel?) {
                    model?.let {
                        val list = ArrayList<HomeCoat>().apply {
                            // While the state is LOADING, the existing entries are mock
                            // placeholders and are dropped. Otherwise the new page is appended
                            // after the cars already loaded.
                            listState.value?.let { if (!it.loading) addAll(it.cars) }
                            addAll(parseItems(model, false))
                        }
                        // Walks the combined list, counting HomeCar entries in find, and inserts
                        // the next ad right after the 4th and 10th car until the ads run out. For
                        // example, with six cars in a row, the ad lands at index 4 and the fifth
                        // car moves to index 5.
                        var adIndex = 0
                        var carIndex = 0
                        var find = 0
                        // Insert an ad right after the 4th and the 10th car
                        while (adIndex < (listAds?.size ?: 0) && carIndex < list.size) {
                            // Bulletins, shops and ads are skipped by the count, so positions are
                            // counted in cars, not list entries.
                            if (list[carIndex].t is HomeCar) {
                                find++
                            }
                            if (find == 4 || find == 10) {
                                // The pre-increment puts the ad directly after the car that
                                // reached the count, and the loop then continues from that ad's
                                // index.
                                list.add(
                                    ++carIndex,
                                    HomeCoat(
                                        HomeAd(
                                            listAds!![adIndex].image ?: "",
                                            listAds!![adIndex].url,
                                            false
                                        ),
                                        2
                                    )
                                )
                                adIndex += 1
                                carIndex += 1
                                // Skips ahead to the next car; otherwise a following bulletin or
                                // shop would leave find at 4 or 10 and trigger a second ad at the
                                // same count.
                                while (carIndex < list.size && list[carIndex].t !is HomeCar) {
                                    carIndex += 1
                                }
                            } else {
                                carIndex += 1
                            }
                        }
                        // Cleared after this page so later pages receive no ads.
                        listAds = null
                        listState.value =
                            ListState(
                                Stage.LOADED,
                                list,
                                it.data.itemCount != 0,
                                it.data.parseOffset()
                            )
                        page = "${page.toInt() + 1}"
                        carNumState.value = "${it.data.itemCount}"
                    }
                    // Cleared even when the model is null, so the next getItems can retry.
                    listLoading = false
                }

                override fun onResultFailure() {
                    // A loaded list keeps its entries and is only marked ERROR. A missing state,
                    // or one still holding LOADING placeholders, is replaced by an empty ERROR
                    // list with hasNext true.
                    listState.value?.takeIf { !it.loading }?.let { list ->
                        listState.value = list.copy(stage = Stage.ERROR)
                    } ?: run {
                        listState.value =
                            ListState(
                                Stage.ERROR,
                                listOf(),
                                true,
                                ""
                            )
                    }
                    carNumState.value = "-1"
                    listLoading = false
                }

                // Unlike onResultFailure, this leaves listState and carNumState untouched and only
                // releases the loading guard.
                override fun onResultError(errorEntity: ErrorEntity?) {
                    listLoading = false
                }

            })
    }

    fun getImageAd() {
        adRepo.getImageAd(object : IOnResultListener<HomeAd> {
            override fun onResultStart() {}

            override fun onResultSuccess(ad: HomeAd?) {
                // Only ads with a non-empty image are published; anything else leaves adState
                // unchanged.
                ad?.takeIf { it.image.isNotEmpty() }?.let { adState.value = it }
            }

            override fun onResultFailure() {
            }

            override fun onResultError(errorEntity: ErrorEntity?) {}

        })
    }

    /**
     * Converts each API entry by its type string into a HomeCoat and drops entries of unknown
     * type. Each entry kind gets its own integer: 0 for a car, 1 for a bulletin, 3 for a shop, and
     * 2 for the ads inserted in getItemsInternal. The loading flag is copied into every car, news
     * and shop item.
     */
    fun parseItems(model: ItemApiModel, loading: Boolean): List<HomeCoat> = ArrayList<HomeCoat>().apply {
        model.data.list.forEach {
            when (it.type) {
                "item" -> {
                    val item = it.item
                    val trash = Trash(
                        item.memberId.toString(),
                        item.parseSaleCode(),
                        item.displaySaleCode.toString(),
                        item.videoData.videoUid,
                        item.isTopdealer.toString(),
                        item.isCheck.toString(),
                        item.isReport.toString(),
                        item.brandId.toString(),
                        item.kindId.toString(),
                        item.modelId.toString()
                    )
                    add(
                        HomeCoat(
                            HomeCar(
                                item.itemId.toString(),
                                item.title,
                                item.brandEn,
                                item.kindEn,
                                item.modelEn,
                                "",
                                item.makeDate,
                                item.mile,
                                item.price,
                                item.image,
                                item.isNew == 1,
                                loading,
                                HomeCarVideo(
                                    item.videoData.featuredTag,
                                    item.videoData.videoUid,
                                    item.videoData.videoUrl
                                ),
                                trash
                            ), 0
                        )
                    )
                }
                "bulletin" -> {
                    add(
                        HomeCoat(
                            HomeNewList(
                                ArrayList<HomeNews>().apply {
                                    addAll(it.bulletin.map { HomeNews(it.content, it.url, loading) })
                                }
                            ), 1
                        )
                    )
                }
                "shop" -> {
                    val shop = it.shop
                    add(
                        HomeCoat(
                            HomeShop(
                                shop.shopId.toString(),
                                shop.image,
                                shop.shopName,
                                "主營:${shop.brandList.fold("") { acc, next -> "$acc$next、" }}",
                                "${shop.salesCount}輛在售",
                                "${shop.region}|${shop.section}",
                                if (firstShop) "${model.data.shopCount}" else "",
                                loading,
                                Trash(shop.memberId.toString(), "", "")
                            ), 3
                        )
                    )
                    // Cleared after the entry is added, so a second shop on the same real page
                    // gets an empty count.
                    if (!loading) firstShop = false
                }
            }
        }
    }

    /**
     * Thin pass-through to AdRepo; the listener receives whatever AdRepo reports.
     */
    fun getListAds(
        context: Context,
        ads: List<Pair<String, String>>,
        listener: IOnResultListener<List<HomeAd>>
    ) {
        admobRepo.getAd(context, ads, listener)
    }
}
