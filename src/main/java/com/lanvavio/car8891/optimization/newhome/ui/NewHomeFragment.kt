/*
 * Builds the used-car home screen: a search and chat bar, a rotating ad banner, an image ad,
 * action, brand and price rows, and a two-column feed of cars, news, ads and shops. onCreate
 * creates the HomeViewModel and the column spacing decoration and logs a browse event.
 * onCreateView inflates the binding, and setUp wires click handlers and LiveData observers, then
 * starts the first fetches once per fragment. The feed is a fragment-owned ConcatAdapter that
 * parseData fills with one child adapter per run of same-typed items. onDestroyView saves the
 * scroll distance, and the next LOADED state scrolls back by it.
 */
package com.lanvavio.car8891.optimization.newhome.ui

import android.accounts.AccountManagerFuture
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lanvavio.car8891.R
import com.lanvavio.car8891.databinding.FrgNewHomeBinding
import com.lanvavio.car8891.ga.GaCollector
import com.lanvavio.car8891.ga.ScreenProvider
import com.lanvavio.car8891.im.ChatListActivity
import com.lanvavio.car8891.im.HyUtil
import com.lanvavio.car8891.im.IMHelper
import com.lanvavio.car8891.optimization.buycar.IDGenerator
import com.lanvavio.car8891.optimization.common.remoteconfig.RemoteConfigUtil
import com.lanvavio.car8891.optimization.common.utils.ListUtil
import com.lanvavio.car8891.optimization.common.widget.AppBarLayoutBehavior
import com.lanvavio.car8891.optimization.common.widget.MyBaseHFLayout
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener
import com.lanvavio.car8891.optimization.data.entity.IChoice
import com.lanvavio.car8891.optimization.login.LoginActivity2
import com.lanvavio.car8891.optimization.login.UserLoginUtil
import com.lanvavio.car8891.optimization.newhome.data.HomeAd
import com.lanvavio.car8891.optimization.newhome.data.HomeCar
import com.lanvavio.car8891.optimization.newhome.data.HomeNewList
import com.lanvavio.car8891.optimization.newhome.data.HomeShop
import com.lanvavio.car8891.optimization.newhome.ui.state.HomeCoat
import com.lanvavio.car8891.optimization.newhome.ui.state.HomeViewModel
import com.lanvavio.car8891.optimization.newhome.ui.state.Stage
import com.lanvavio.car8891.optimization.notification.NObserver
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3
import com.lanvavio.car8891.optimization.search.SearchActivity
import com.lanvavio.car8891.unit.GaTimeStat
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.netease.nim.uikit.common.util.sys.ScreenUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NewHomeFragment : Fragment() {

    /**
     * Stays null until the first parseData call creates it, so onStart registers it only once the
     * feed has rendered; it pushes the "IM" count into the home bar badge.
     */
    private var msgObserver: NObserver? = null

    /**
     * Scroll distance saved in onDestroyView and replayed once after the next LOADED state, then
     * reset to 0; 0 means nothing to restore.
     */
    var totalHeight = 0
    lateinit var binding: FrgNewHomeBinding
    private lateinit var vm: HomeViewModel
    /**
     * Set after the first full LOADED render; from then on LOADED states only append the items
     * past what the adapter already shows.
     */
    var hasData = false
    /**
     * Spacing for the two-column grid; it is added only together with a StaggeredGridLayoutManager
     * and removed when the list switches to the linear error layout.
     */
    private lateinit var decor: RecyclerView.ItemDecoration
    private var fetched = false

    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it, and the next
     * setUp attaches it to the new RecyclerView.
     */
    val adapter = ConcatAdapter()

    private lateinit var userLoginUtil: UserLoginUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userLoginUtil = UserLoginUtil(context)
        vm = HomeViewModel(context?.externalCacheDir)
        val fiveGap = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
        ).toInt()
        val tenGap = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14.4f, resources.displayMetrics
        ).toInt()
        val mediumWidth = ScreenUtil.screenWidth
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 160.8f, resources.displayMetrics
        ).toInt()
        // Outer edges get tenGap; the space left between the two columns is split as gap.
        val gap = (mediumWidth - width * 2 - tenGap * 2) / 2
        // Example at density 3 on a 1080 px screen: width = 482, tenGap = 43, gap = (1080 - 964 -
        // 86) / 2 = 15, so each column has 43 px outside and 15 px inside, 30 px between columns.
        decor = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // This cast needs staggered-grid layout params, which is why the decoration is
                // attached only while that layout manager is set.
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                if (layoutParams.spanIndex == 0) {
                    outRect.set(tenGap, fiveGap, gap, fiveGap)
                } else {
                    outRect.set(gap, fiveGap, tenGap, fiveGap)
                }
            }
        }
        // Logs one browse event each time the fragment is created, with fixed page fields and a
        // freshly generated flow_id.
        val provider = ScreenProvider("browse")
        provider.page_name = "中古車-首頁"
        provider.page_old_name = "null"
        provider.page_type = "頻道頁"
        provider.page_channel = "中古車"
        provider.page_sub_channel = "找汽車"
        provider.page_module = "首頁"
        provider.relate_id = "null"
        provider.page_business = "中古車"
        provider.page_sub_module = "null"
        provider.flow_id = "${IDGenerator.generate()}"
        provider.owner_id = "null"
        provider.display__sale_code = "null"
        GaCollector.logEvent(provider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_new_home, container, false)
        setUp()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the banner's rotation, since the banner goes away with this view.
        binding.ad.stopRecycle()
        binding.recyclerView.nestedView.layoutManager?.let {
            if (it is StaggeredGridLayoutManager) {
                // The list's own scroll height, minus the app bar behavior's topAndBottomOffset,
                // gives the single distance that the LOADED observer later passes to
                // smoothScrollBy.
                totalHeight = binding.recyclerView.nestedViewScrollHeight
                val params: CoordinatorLayout.LayoutParams =
                    binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
                val behavior: AppBarLayoutBehavior =
                    params.behavior as AppBarLayoutBehavior
                val offset: Int = behavior.topAndBottomOffset
                totalHeight -= offset
            }
        }
        // Unhooks the fragment-lifetime ConcatAdapter from the RecyclerView that is being
        // destroyed.
        binding.recyclerView.nestedView.adapter = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 2 is the one passed to SearchActivity.startActivity in setUp; the
            // chosen keyword is URL-encoded into a deep link to the buy-car tab, and a missing
            // keyword gives an empty keys value.
            2 -> {
                if (resultCode == RESULT_OK) {
                    val keyword = data?.getParcelableExtra<IChoice>("RESULT_KEYWORD")
                    val intent = Intent()
                    val keys = URLEncoder.encode(keyword?.display ?: "", "utf-8")
                    intent.data = Uri.parse("tc://8891/go/main?tab=buy_car&keys=$keys")
                    startActivity(intent)
                    GaTimeStat.gaEvent("首頁", "搜尋欄", keyword?.display ?: "", 0)
                }
            }
            // For request code 10, a RESULT_OK opens the system location settings.
            10 -> {
                if (resultCode == RESULT_OK) {
                    startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Null until parseData has run once, so a start before any feed data registers nothing.
        msgObserver?.let {
            NotificationCounterV3.getInstance().addObserver(msgObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        NotificationCounterV3.getInstance().removeObserver(msgObserver)
    }

    private fun setUp() {
        binding.homeBar.toSearch = {
            SearchActivity.startActivity(context, this, 2, "首頁")
        }
        // Does nothing until IMHelper.done; once an auth token result comes back, a non-null
        // result opens the chat list with the HyUtil token and a null result opens login.
        binding.homeBar.toIm = {
            if (IMHelper.done) {
                GaTimeStat.gaEvent("首頁", "即時通入口", null, 0)
                userLoginUtil.getAuthToken({ future: AccountManagerFuture<Bundle> ->
                    try {
                        if (future.result != null) {
                            val intent = Intent(context, ChatListActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("token", "${HyUtil.getInstance().token}")
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            val intent = Intent(context, LoginActivity2::class.java)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        }
        // Banner width is the screen width minus page padding on both sides.
        val screenWidth =
            ScreenUtil.screenWidth - resources.getDimensionPixelSize(R.dimen.padding_page) * 2
        // The remote-config banner is used only when Play services report SUCCESS and the
        // max-cycle key exists; otherwise an empty banner with ratio 2 is shown.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && RemoteConfigUtil.getInstance()
                .getKey("New_home_max_cycle_ad") != null
        ) {
            try {
                val total =
                    RemoteConfigUtil.getInstance().getKey("New_home_max_cycle_ad").toInt()
                val id = mutableListOf<String>()
                val template = mutableListOf<String>()
                // Keys are numbered from 1, so a total of 3 reads unit ids _1 to _3 and template
                // ids _1 to _3, matched by index.
                for (index in 0 until total) {
                    id.add(
                        RemoteConfigUtil.getInstance().getKey("New_home_cycle_ad_unit_id_${index + 1}")
                    )
                    template.add(
                        RemoteConfigUtil.getInstance().getKey("v1_home_cycle_ad_template_id_${index + 1}")
                    )
                }
                val w = RemoteConfigUtil.getInstance().getKey("home_cycle_ad_width_height_ratio")
                val ratio = w.toFloat()
                // Both lists are given the same seed.
                val seed = System.currentTimeMillis()
                ListUtil.random(id, seed)
                ListUtil.random(template, seed)
                binding.ad.setAdUnitId(id, template, screenWidth, ratio, null)
            } catch (e: java.lang.Exception) {
                // A non-numeric count or ratio, or any other exception while reading config, falls
                // back to the same empty banner as the else branch.
                e.printStackTrace()
                binding.ad.showAds(mutableListOf(), screenWidth, 2f)
            }
        } else {
            binding.ad.showAds(mutableListOf(), screenWidth, 2f)
        }
        binding.ad.setAdClickListener(object : OnAdClickListener {
            override fun onAdClick(url: String) {
                try {
                    // Links carrying websource=browser go to an external viewer; all others are
                    // URL-encoded and opened through the app's web deep link.
                    if (url.contains("websource=browser")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } else {
                        val encode = URLEncoder.encode(url, "utf-8")
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/web?url=$encode"))
                        startActivity(intent)
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        })
        binding.recyclerView.apply {
            // Pulling to the footer asks the ViewModel for the next page; pulling the header does
            // nothing.
            footer = layoutInflater.inflate(R.layout.footer_load_more, this, false)
            setPullListener(object : MyBaseHFLayout.MyPullListener {
                override fun pullHeader() {
                }

                override fun pullFooter() {
                    this@NewHomeFragment.context?.let { vm.getItems(it) }
                }
            })
            nestedView.setBackgroundColor(Color.parseColor("#F2F3F5"))
            nestedView.adapter = this@NewHomeFragment.adapter
        }
        // Action and price rows only ever start their loading animation here; the brand row also
        // ends it when loading is false.
        vm.actionState.observe(viewLifecycleOwner) {
            binding.actions.actionView.setActions(it.actions)
            if (it.loading) {
                binding.actions.actionView.startLoading()
            }
        }
        vm.brandState.observe(viewLifecycleOwner) {
            binding.brands.setActions(it.brands)
            if (it.loading) {
                binding.brands.startLoading()
            } else {
                binding.brands.endLoading()
            }
        }
        vm.priceState.observe(viewLifecycleOwner) {
            binding.prices.setActions(it.prices)
            if (it.loading) {
                binding.prices.startLoading()
            }
        }
        // completeLoadMore runs for every list state, so the footer spinner stops whatever the
        // outcome.
        vm.listState.observe(viewLifecycleOwner) { state ->
            binding.recyclerView.completeLoadMore()
            // An error with no cars swaps to a linear list holding one EmptyAdapter row whose
            // click retries getItems, and the footer is disabled; an error that still has cars
            // matches no branch and leaves the feed as it is.
            if (state.stage == Stage.ERROR && state.cars.isEmpty()) {
                clearAdapters()
                binding.recyclerView.nestedView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.nestedView.removeItemDecoration(decor)
                adapter.addAdapter(EmptyAdapter().apply {
                    append(listOf(""))
                    click = {
                        context?.let { vm.getItems(it) }
                    }
                })
                binding.recyclerView.enableFooter(false)
            } else if (state.stage == Stage.LOADING) {
                val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.recyclerView.nestedView.layoutManager = manager
                binding.recyclerView.nestedView.addItemDecoration(decor)
                clearAdapters()
                parseData(state.cars)
            } else if (state.stage == Stage.LOADED) {
                // After the error layout the list is linear, so the grid and its decoration are
                // put back; the check keeps the decoration from being added twice.
                if (binding.recyclerView.nestedView.layoutManager !is StaggeredGridLayoutManager) {
                    val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    binding.recyclerView.nestedView.layoutManager = manager
                    binding.recyclerView.nestedView.addItemDecoration(decor)
                }
                if (hasData) {
                    // Assumes one adapter item per HomeCoat: with 20 items shown and 40 in state,
                    // only subList(20, 40) is parsed and appended.
                    parseData(state.cars.subList(adapter.itemCount, state.cars.size))
                } else {
                    clearAdapters()
                    parseData(state.cars)
                    hasData = true
                }
                // Restore the scroll position saved in onDestroyView.
                if (totalHeight != 0) {
                    // Posted so it runs after the new items are laid out; the non-touch nested
                    // scroll lets the coordinator layout take part in the programmatic scroll.
                    binding.recyclerView.nestedView.post {
                        binding.recyclerView.nestedView.startNestedScroll(
                            ViewCompat.SCROLL_AXIS_VERTICAL,
                            ViewCompat.TYPE_NON_TOUCH
                        )
                        binding.recyclerView.nestedView.smoothScrollBy(
                            0,
                            totalHeight
                        )
                        totalHeight = 0
                    }
                }
                binding.recyclerView.enableFooter(true)
                // On the last page the load-more footer is replaced with one that links to the
                // buy-car tab.
                if (!state.hasNext) {
                    showMore()
                }
            }
        }
        // Any ad state makes the image ad visible; a failed launch of its URL is swallowed, and
        // the image loads only while the fragment has a context.
        vm.adState.observe(viewLifecycleOwner) { ad ->
            binding.imageAd.visibility = View.VISIBLE
            binding.imageAd.setOnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(ad.url)
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                }
            }
            context?.let {
                Glide.with(it)
                    .load(Uri.parse(ad.image))
                    .into(binding.imageAd)
            }
        }
        vm.carNumState.observe(viewLifecycleOwner) {
            binding.recTitle.setCars(it)
        }
        // The fragment can outlive its view, and a new view is created for each onCreateView. fetched
        // keeps the first fetches to one per fragment, and later views only observe the existing
        // ViewModel state.
        if (!fetched) {
            vm.getImageAd()
            vm.getActions()
            vm.getBrands()
            context?.let { vm.getItems(it) }
            fetched = true
        }
    }

    /**
     * Each add method wraps one run of items in a new child adapter and appends it after the
     * existing ones, so the order of calls is the display order.
     */
    fun addCars(data: List<HomeCar>) {
        val adapter = HomeCarAdapter()
        adapter.append(data)
        this.adapter.addAdapter(adapter)
    }

    fun addNews(data: List<HomeNewList>) {
        val adapter = HomeNewsAdapter()
        adapter.append(data)
        this.adapter.addAdapter(adapter)
    }

    fun addShops(data: List<HomeShop>) {
        val adapter = HomeShopAdapter()
        adapter.append(data)
        this.adapter.addAdapter(adapter)
    }

    fun addAds(data: List<HomeAd>) {
        val adapter = HomeAdAdapter()
        adapter.append(data)
        this.adapter.addAdapter(adapter)
    }

    /**
     * Removes every child adapter, leaving the ConcatAdapter itself attached and empty.
     */
    fun clearAdapters() {
        for (child in adapter.adapters) {
            adapter.removeAdapter(child)
        }
    }

    /**
     * Replaces whatever footer the list had with a tappable footer that opens the buy-car tab.
     */
    fun showMore() {
        val footer = layoutInflater.inflate(R.layout.footer_show_more, binding.recyclerView, false)
        footer.setOnClickListener {
            startActivity(Intent().setData(Uri.parse("tc://8891/go/main?tab=buy_car")))
        }
        binding.recyclerView.footer = footer
    }

    /**
     * Splits the list into runs of equal type and adds one child adapter per run: types [0, 0, 1,
     * 0] give cars(0..2), news(2..3), then cars(3..4) after the loop. An empty list leaves type at
     * -1 and adds nothing, and a type outside 0 to 3 gets no adapter.
     */
    fun parseData(data: List<HomeCoat>) {
        var start = 0
        var type: Int = -1
        data.forEachIndexed { index, coat ->
            if (type != -1 && type != coat.type) {
                when (type) {
                    0 -> {
                        addCars(
                            data.subList(start, index).map { it.t as HomeCar }
                        )
                    }
                    1 -> {
                        addNews(
                            data.subList(start, index).map { it.t as HomeNewList }
                        )
                    }
                    2 -> {
                        addAds(
                            data.subList(start, index).map { it.t as HomeAd }
                        )
                    }
                    3 -> {
                        addShops(
                            data.subList(start, index).map { it.t as HomeShop }
                        )
                    }
                }
                type = coat.type
                start = index
            } else if (type == -1) {
                type = coat.type
            }
        }
        // Flushes the last run, which the loop never closes.
        when (type) {
            0 -> {
                addCars(
                    data.subList(start, data.size).map { it.t as HomeCar }
                )
            }
            1 -> {
                addNews(
                    data.subList(start, data.size).map { it.t as HomeNewList }
                )
            }
            2 -> {
                addAds(
                    data.subList(start, data.size).map { it.t as HomeAd }
                )
            }
            3 -> {
                addShops(
                    data.subList(start, data.size).map { it.t as HomeShop }
                )
            }
        }
        // Created only on the first call, so later pages reuse the same observer.
        if (msgObserver == null) msgObserver = object : NObserver(arrayOf("IM")) {
            override fun update(num: Int) {
                binding.homeBar.setImNum(num)
            }
        }
    }
}
