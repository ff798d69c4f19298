/*
 * Shows a paged list of car dealers that can be filtered by region, sort order, a real-shop flag,
 * a campaign flag and a search keyword. Each filter change calls getData(false), which passes the
 * activity's current filter fields to ShopListPresenter2. The presenter answers through the
 * ShopContract.ShopListView callbacks below, which fill or extend the list adapter and drive the
 * loading block. Region choices are fetched on the first tap and shown in a drop-down popup, while
 * the sort popup is built once from two fixed pairs. Location updates arrive through Observer from
 * LocationTracker2, and onDestroy unregisters the activity.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.common.widget.ShadowFrameLayout;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.search.ShopSearchActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class ShopListActivity2 extends BaseActivity implements LocationTracker2.NoProviderListener,
        RegionItemSubAdapter.ClickRegion,
        ShopContract.ShopListView,
        SortSubAdapter.ClickSort,
        Observer
{
    /**
     * Request code for the search screen; onActivityResult reads a keyword back only under this
     * code.
     */
    private static final int REQUEST_FOR_SEARCH = 9;
    /**
     * Request code for the location dialog started by noProvider; a RESULT_OK answer under it
     * opens the system location settings.
     */
    private static final int REQUEST_FOR_SETTING = 10;
    private PullToRefreshListView mListView;
    private TextView mTextRegion;
    private TextView mTextSort;
    private NearbyAdapter2 mAdapter;
    private PopupWindow mRegionPop;
    private PopupWindow mDistancePop;
    private DelegateAdapter mDelegateAdapter;
    private ImageView mImageRegion;
    private ImageView mImageDistance;
    /**
     * Region value sent to the server, taken from the second element of the chosen pair; null
     * until the user picks one, and the 'no limit' entry sets it to an empty string, not null.
     */
    private String mRegion;
    /**
     * Sort value from the sort popup, "default" or "distance-asc"; null until chosen, and update()
     * reads that null to decide whether a new location reloads the list.
     */
    private String mSort;
    /**
     * Real-shop filter, sent as "1" or "0"; toggled by the text_reals checkbox.
     */
    private boolean isReal;
    /**
     * Campaign filter: set from the "active" intent extra and toggled by its checkbox; getData
     * sends a fixed tag when true and an empty string otherwise.
     */
    private boolean isActive;
    private ViewBlock viewBlock;
    private String mKeyword;
    /**
     * Last known location; while null no coordinates are sent, and tapping the sort tab asks the
     * tracker to start locating.
     */
    private Location mLocation;
    /**
     * Every region item sub-adapter added to the popup, kept so clickRegion can clear the
     * highlighted position in all region groups.
     */
    private List<RegionItemSubAdapter> regionItemAdapters;
    private View mRegionLayout;
    private ShadowFrameLayout mShadowLayout;
    /**
     * Both popups drop down below this divider.
     */
    private View mAnchor;

    @Inject
    LocationTracker2 mLocationTracker;
    @Inject
    ShopListPresenter2 mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_shop_list2);
        // Injection has to finish before mLocationTracker or mPresenter is used; the presenter
        // module receives this activity as its view.
        ShopListComponent component = DaggerShopListComponent.builder()
                .appComponent(((CarApplication) getApplication()).getAppComponent())
                .shopListPresenterModule(new ShopListPresenterModule(this))
                .build();
        component.inject(this);
        // Both registrations are undone in onDestroy.
        mLocationTracker.setNoProviderListener(this);
        mLocationTracker.addObserver(this);
        mKeyword = getIntent().getStringExtra("KEY_KEYWORD");
        // Can be null when the tracker has no fix yet; the first load then goes out without
        // coordinates, and a later update() may reload.
        mLocation = mLocationTracker.getLocation();
        // init must run before the block handler is built, because the handler wraps mListView.
        init();
        initRegion();
        initDistance();
        BuyCarBlockHandler handler = new BuyCarBlockHandler(mListView);
        handler.setReloadedAction(new Runnable()
        {
            @Override
            public void run()
            {
                // Retry repeats the kind of request that failed: the presenter still holds the
                // load-more flag of the last getData, so a failed page fetch is retried as a page
                // fetch, not as a fresh load.
                getData(mPresenter.isLoadMore());
            }
        });
        viewBlock = new ViewBlock(handler);
        // Initial fresh load from page one with whatever filters the intent supplied.
        getData(false);
        regionItemAdapters = new ArrayList<>();
    }

    private void init()
    {
        mTextRegion = findViewById(R.id.shop_text_region);
        mTextSort = findViewById(R.id.shop_text_sort);
        mImageRegion = findViewById(R.id.image_default);
        mImageDistance = findViewById(R.id.image_distance);
        mListView = findViewById(R.id.shop_list);
        mAnchor = findViewById(R.id.divider);
        mShadowLayout = findViewById(R.id.shadow_layout);
        // Waits for the first layout so the shadow layout has a real width and height, then
        // removes itself so the start point is set only once.
        mShadowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // removeGlobalOnLayoutListener is the name of the same call before API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mShadowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mShadowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                //添加阴影
                mShadowLayout.setStartPoint(0, 0, mShadowLayout.getWidth(), mShadowLayout.getHeight());
            }
        });
        mAdapter = new NearbyAdapter2(ShopListActivity2.this, new ArrayList<ShopEntity>());
        // Only a pull at the bottom triggers refresh, and that refresh fetches the next page
        // instead of reloading.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                getData(true);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ShopEntity item = (ShopEntity) parent.getAdapter().getItem(position);
                // Only real shop rows (item type 1) open the detail deep link; the placeholder row
                // the presenter adds for an empty result has type 0 and does nothing when tapped.
                if (item.getItemType() == 1) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/shop/detail?shop_id=" + item.getId()));
                    startActivity(intent);
                }
            }
        });
        String active = getIntent().getStringExtra("active");
        // Any non-empty "active" extra turns the campaign filter on before the first getData call,
        // and the checkbox view starts activated to match.
        isActive = !TextUtils.isEmpty(active);
        if (isActive) {
            findViewById(R.id.text_active).setActivated(true);
        }
    }

    private void initRegion()
    {
        mRegionLayout = findViewById(R.id.shop_layout_region);
        // The region popup starts with an empty DelegateAdapter; onClick treats zero sub-adapters
        // as 'regions not loaded yet'.
        RecyclerView recyclerView = (RecyclerView) View.inflate(this, R.layout.pop_view, null);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mDelegateAdapter);
        mRegionPop = new PopupWindow(recyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRegionPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mRegionPop.setOutsideTouchable(true);
        // With focusable and outside-touchable set, a tap outside dismisses the popup and runs the
        // dismiss listener below.
        mRegionPop.setFocusable(true);
        mRegionPop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Resets the tab to its idle look and hides the shadow on every dismissal, whether
                // after a selection or an outside tap.
                mTextRegion.setTextColor(getResources().getColor(android.R.color.black));
                mImageRegion.setImageResource(R.drawable.shop_arrow_icon);
                mShadowLayout.showShadow(false);
            }
        });
    }

    private void initDistance()
    {
        RecyclerView recyclerView = (RecyclerView) View.inflate(this, R.layout.pop_view_small, null);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // Each pair is a display label followed by the value sent as the sort parameter.
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("默認排序", "default"));
        pairs.add(new Pair<>("離我最近", "distance-asc"));
        SortSubAdapter adapter = new SortSubAdapter(ShopListActivity2.this, pairs);
        // Selections come back through clickSort.
        adapter.setClickSort(this);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mDistancePop = new PopupWindow(recyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDistancePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mDistancePop.setOutsideTouchable(true);
        mDistancePop.setFocusable(true);
        mDistancePop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mTextSort.setTextColor(getResources().getColor(android.R.color.black));
                mImageDistance.setImageResource(R.drawable.shop_arrow_icon);
                mShadowLayout.showShadow(false);
            }
        });
    }

    /**
     * Routes clicks by view id for the tabs, the two filter checkboxes, the back button and the
     * title bar; any other id does nothing.
     */
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.shop_layout_region:
                // First tap fetches regions: getRegionStart disables the tab during the request
                // and initRegionData opens the popup once filled, so later taps only reopen it.
                if (mDelegateAdapter.getAdaptersCount() == 0) {
                    mPresenter.getRegions();
                } else {
                    mTextRegion.setTextColor(getResources().getColor(R.color.orange));
                    mImageRegion.setImageResource(R.drawable.shop_arrow_active_icon);
                    mShadowLayout.showShadow(true);
                    mRegionPop.showAsDropDown(mAnchor);
                }
                break;
            case R.id.shop_layout_sort:
                // Starts locating so distance sorting can use coordinates; the popup opens without
                // waiting for a fix, and update() reloads once a location arrives while a sort is
                // set.
                if (mLocation == null) {
                    mLocationTracker.startLocation();
                }
                mTextSort.setTextColor(getResources().getColor(R.color.orange));
                mImageDistance.setImageResource(R.drawable.shop_arrow_active_icon);
                mShadowLayout.showShadow(true);
                mDistancePop.showAsDropDown(mAnchor);
                break;
            case R.id.text_active:
                // The view's activated state holds the current filter value: if on, it is drawn
                // unchecked and switched off, otherwise drawn checked and switched on.
                if (v.isActivated()) {
                    TextView textView = (TextView) v;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_checkbox_icon, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#000000"));
                    GaTimeStat.gaEvent("購車節車商列表", "篩選購車節", null);
                } else {
                    TextView textView = (TextView) v;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_checkbox_on_icon, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#B39F7E"));
                    GaTimeStat.gaEvent("購車節車商列表", "取消篩選購車節", null);
                }
                // Field and view flip together before reloading from page one; for example a view
                // that was activated leaves isActive false.
                isActive = !v.isActivated();
                v.setActivated(!v.isActivated());
                getData(false);
                break;
            case R.id.text_reals:
                if (v.isActivated()) {
                    TextView textView = (TextView) v;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_checkbox_icon, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#000000"));
                } else {
                    TextView textView = (TextView) v;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_checkbox_on_icon, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#B39F7E"));
                }
                // Same toggle as the campaign checkbox, feeding the real-shop parameter.
                isReal = !v.isActivated();
                v.setActivated(!v.isActivated());
                getData(false);
                break;
            case R.id.back_structural:
                navigateUp(null);
                break;
            case R.id.title_layout:
                Intent intent = new Intent(this, ShopSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Replaces all rows with a fresh first page; a null list leaves the current rows in place.
     */
    @Override
    public void initList(List<ShopEntity> shopEntities)
    {
        if (shopEntities != null) {
            mAdapter.getData().clear();
            mAdapter.getData().addAll(shopEntities);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page; onRefreshComplete runs even for a null list, so the pull indicator
     * is always released.
     */
    @Override
    public void loadMore(List<ShopEntity> shopEntities)
    {
        if (shopEntities != null) {
            mAdapter.getData().addAll(shopEntities);
            mAdapter.notifyDataSetChanged();
        }
        mListView.onRefreshComplete();
    }

    /**
     * Each map entry becomes a title sub-adapter followed by an item sub-adapter in the map's
     * iteration order, so the presenter's leading empty-key 'no limit' group comes first; then the
     * popup opens.
     */
    @Override
    public void initRegionData(LinkedHashMap<String, List<Pair<String, String>>> map)
    {
        for (Map.Entry<String, List<Pair<String, String>>> entry : map.entrySet()) {
            String region = entry.getKey();
            mDelegateAdapter.addAdapter(new RegionTitleSubAdapter(ShopListActivity2.this, region));
            List<Pair<String, String>> items = entry.getValue();
            RegionItemSubAdapter itemSubAdapter = new RegionItemSubAdapter(ShopListActivity2.this, items);
            itemSubAdapter.setClickRegion(this);
            mDelegateAdapter.addAdapter(itemSubAdapter);
            regionItemAdapters.add(itemSubAdapter);
        }
        mTextRegion.setTextColor(getResources().getColor(R.color.orange));
        mImageRegion.setImageResource(R.drawable.shop_arrow_active_icon);
        mShadowLayout.showShadow(true);
        mRegionPop.showAsDropDown(mAnchor);
        // Re-enables the tab that getRegionStart disabled.
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void getRegionStart()
    {
        // A disabled tab receives no clicks, so repeated taps cannot start more region requests
        // while one runs.
        mRegionLayout.setEnabled(false);
    }

    @Override
    public void getRegionFailure()
    {
        // The adapter stays empty after a failure, so the next tap on the re-enabled tab retries
        // the fetch.
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void getRegionError(ErrorEntity errorEntity)
    {
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void loadStart()
    {
        viewBlock.blockLoading();
    }

    @Override
    public void loadSuccess()
    {
        viewBlock.blockSuccess();
    }

    @Override
    public void loadFailure()
    {
        viewBlock.blockFail("您目前網絡狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void navigateUp(Intent upIntent)
    {
        // The intent is ignored; up behaves like back.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_SEARCH) {
            // Only a non-null keyword replaces the current one; a cancelled or empty result keeps
            // the old keyword and does not reload.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("KEY_KEYWORD") != null) {
                mKeyword = data.getStringExtra("KEY_KEYWORD");
                getData(false);
            }
        } else if (requestCode == REQUEST_FOR_SETTING) {
            // A RESULT_OK from the dialog started in noProvider opens the system location
            // settings.
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }

    /**
     * Null from the tracker means locating failed and shows a toast; a Location is stored and may
     * trigger a fresh load.
     */
    @Override
    public void update(Observable observable, Object o)
    {
        if (o == null) {
            Toast.makeText(ShopListActivity2.this, getString(R.string.location_failed), Toast.LENGTH_LONG).show();
        } else if (o instanceof Location) {
            mLocation = (Location) o;
            // Reloads unless a region is set while no sort is chosen: mRegion null with mSort null
            // reloads, mRegion "" with mSort null does not, and mSort "default" reloads whatever
            // the region.
            if (mRegion == null && mSort == null ||
                    mSort != null) {
                getData(false);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the registrations from onCreate, so the tracker no longer calls into this
        // destroyed activity.
        mLocationTracker.deleteObserver(this);
        mLocationTracker.removeNoProviderListener(this);
    }

    @Override
    public void noProvider()
    {
        // Runs when the tracker reports no location provider; the dialog's answer is handled under
        // REQUEST_FOR_SETTING.
        Intent intent = new Intent(ShopListActivity2.this, DialogActivity.class);
        intent.putExtra("KEY_TIP", getString(R.string.shop_location_permission_hint));
        intent.putExtra("KEY_POSITIVE_TEXT", getString(R.string.to_set));
        startActivityForResult(intent, REQUEST_FOR_SETTING);
    }

    @Override
    public void clickRegion(Pair<String, String> pair)
    {
        // pair.second is the region value; the 'no limit' entry gives an empty string.
        mRegion = pair.second;
        RecyclerView regionRecyclerView = (RecyclerView) mRegionPop.getContentView()
                .findViewById(R.id.recyclerView);
        // Clears the activated state of every row and the stored position in every region group,
        // so no group keeps an old highlight before the popup closes.
        regionRecyclerView.dispatchSetActivated(false);
        for (RegionItemSubAdapter adapter : regionItemAdapters) {
            adapter.setActivatedPosition(-1);
        }
        mRegionPop.dismiss();
        getData(false);
    }

    @Override
    public void clickSort(Pair<String, String> pair)
    {
        mSort = pair.second;
        RecyclerView sortRecyclerView = (RecyclerView) mDistancePop.getContentView()
                .findViewById(R.id.recyclerView_small);
        sortRecyclerView.dispatchSetActivated(false);
        // The sort popup holds the single SortSubAdapter added in initDistance, so each cast here
        // succeeds.
        DelegateAdapter delegateAdapter = (DelegateAdapter) sortRecyclerView.getAdapter();
        for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
            SortSubAdapter adapter = (SortSubAdapter) delegateAdapter.findAdapterByIndex(i);
            adapter.setActivatedPosition(-1);
        }
        mDistancePop.dismiss();
        getData(false);
    }

    private void getData(boolean isLoadMore)
    {
        // Sends every current filter; isLoadMore false makes the presenter restart at page one.
        mPresenter.getData(isLoadMore, isReal, mLocation, mRegion,
                mSort, mKeyword, (isActive ? "2019YearEnd" : ""));
    }

    @Override
    public Context getThisContext()
    {
        // The presenter uses this context to resolve the empty-list placeholder text.
        return ShopListActivity2.this;
    }

}
