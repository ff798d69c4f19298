/*
 * Shows a pull-to-load-more list of shops from ShopListPresenter, filtered by region, sort order,
 * keyword, a "real" toggle and the device location. Filter state lives in fields, and getData
 * passes the whole set to the presenter on every request. The region popup is filled lazily from
 * presenter data on first open, while the sort popup has two fixed options. LocationTracker2
 * reports through the Observer callback, which stores the new location and may reload. The
 * presenter calls back through the ShopContract.ShopListView methods to replace or append rows and
 * to show the loading, success or failure block.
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

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.common.widget.ShadowFrameLayout;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.home.NearbyAdapter;
import com.lanvavio.car8891.optimization.search.ShopSearchActivity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the click target for region and sort rows. It also observes
 * the location tracker and handles its no-provider callback.
 */
public class ShopListActivity extends BaseActivity implements LocationTracker2.NoProviderListener, RegionItemSubAdapter.ClickRegion, ShopContract.ShopListView, SortSubAdapter.ClickSort, Observer {
    private NearbyAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PopupWindow mRegionPop, mDistancePop;
    private TextView mTextRegion, mTextSort;
    private ImageView mImageRegion, mImageDistance;
    private View mAnchor;
    private DelegateAdapter mDelegateAdapter;
    private ViewBlock viewBlock;
    private ShadowFrameLayout mShadowLayout;

    @Inject
    LocationTracker2 mLocationTracker;
    private Location mLocation;
    @Inject
    ShopListPresenter mPresenter;
    /**
     * These stay null until the user picks a value or an intent supplies one, and are passed to
     * the presenter as they are.
     */
    private String mSort, mRegion, mKeyword;
    private View mRegionLayout;
    /**
     * Mirrors the activated state of the text_is_real toggle after each click.
     */
    private boolean isReal;
    /**
     * Keeps every region item adapter so clickRegion can clear the highlighted row in each one.
     * Only initRegionData adds to it.
     */
    private List<RegionItemSubAdapter> regionItemAdapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_shop_list);
        CarApplication application = (CarApplication) getApplication();
        // Injection must run before mLocationTracker and mPresenter are used on the lines below.
        DaggerShopListComponent.builder()
                .appComponent(application.getAppComponent())
                .shopListPresenterModule(new ShopListPresenterModule(this))
                .build()
                .inject(this);

        mLocationTracker.setNoProviderListener(this);
        mLocationTracker.addObserver(this);

        mKeyword = getIntent().getStringExtra("KEY_KEYWORD");
        // May be null here; update replaces it when the tracker reports a fix.
        mLocation = mLocationTracker.getLocation();
        init();
        initRegion();
        initDistance();

        BuyCarBlockHandler handler = new BuyCarBlockHandler(mListView);
        // On reload, repeats the kind of request the presenter last made, whether a first page or
        // a next page.
        handler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                getData(mPresenter.isLoadMore());
            }
        });
        // Created before the first getData, so loadStart and the other callbacks find viewBlock
        // set.
        viewBlock = new ViewBlock(handler);
        getData(false);
        regionItemAdapters = new ArrayList<>();
    }

    private void init() {
        mTextRegion = findViewById(R.id.text_region);
        mTextSort = findViewById(R.id.text_sort);
        mImageRegion = findViewById(R.id.image_region);
        mImageDistance = findViewById(R.id.image_distance);
        mListView = findViewById(R.id.list_view);
        mAnchor = findViewById(R.id.divider);
        mShadowLayout = findViewById(R.id.shadow_layout);
        // Width and height are 0 until layout has run, so the shadow bounds are set on the first
        // global layout. The listener then removes itself so this runs only once. API levels
        // before 16 only have the older removal method.
        mShadowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mShadowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mShadowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                mShadowLayout.setStartPoint(0, 0, mShadowLayout.getWidth(), mShadowLayout.getHeight());
            }
        });


        mAdapter = new NearbyAdapter(this, new ArrayList<ShopEntity>());
        // Only pulling past the end triggers a refresh, and that refresh always asks for more
        // rows.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(true);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the AdapterView's own adapter, so position matches the
                // list it shows. Only rows of item type 1 open a detail page.
                ShopEntity entity = (ShopEntity) parent.getAdapter().getItem(position);
                if (entity.getItemType() == 1) {
                    Intent intent = new Intent();
                    Uri parse = Uri.parse("tc://8891/shop/detail?shop_id=" + entity.getId());
                    intent.setData(parse);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRegion() {
        mRegionLayout = findViewById(R.id.layout_region);
        // mDelegateAdapter starts empty. onClick treats that emptiness as "regions not loaded
        // yet".
        RecyclerView regionRecyclerView = (RecyclerView) View.inflate(this, R.layout.popup_region, null);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        regionRecyclerView.setLayoutManager(layoutManager);
        regionRecyclerView.setAdapter(mDelegateAdapter);
        mRegionPop = new PopupWindow(regionRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRegionPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mRegionPop.setOutsideTouchable(true);
        mRegionPop.setFocusable(true);
        // Any dismissal, whether from a row click or an outside touch, returns the region header
        // to its idle black look and hides the shadow.
        mRegionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTextRegion.setTextColor(getResources().getColor(android.R.color.black));
                mImageRegion.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                mShadowLayout.showShadow(false);
            }
        });
    }

    private void initDistance() {
        RecyclerView recyclerView = (RecyclerView) View.inflate(this, R.layout.popup_distance, null);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);

        // Each Pair holds the label shown and, in second, the value clickSort stores in mSort.
        List<Pair<String, String>> datas = new ArrayList<>();
        datas.add(new Pair<>("默認排序", "default"));
        datas.add(new Pair<>("離我最近", "distance-asc"));
        SortSubAdapter adapter = new SortSubAdapter(this, datas);
        adapter.setClickSort(this);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        // This popup gets its single SortSubAdapter here, which clickSort relies on when it casts
        // every sub-adapter.
        recyclerView.setLayoutManager(virtualLayoutManager);

        mDistancePop = new PopupWindow(recyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDistancePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mDistancePop.setOutsideTouchable(true);
        mDistancePop.setFocusable(true);
        mDistancePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTextSort.setTextColor(getResources().getColor(android.R.color.black));
                mImageDistance.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                mShadowLayout.showShadow(false);
            }
        });
    }


    /**
     * Dispatches header and toolbar clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_arrow_back:
                navigateUp(null);
                break;
            case R.id.text_search:
                Intent intent = new Intent(this, ShopSearchActivity.class);
                // With these flags, an existing ShopSearchActivity on the back stack is brought
                // forward instead of being created again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.layout_region:
                // Regions are loaded lazily on first open; the popup is shown once they arrive
                if (mDelegateAdapter.getAdaptersCount() == 0) {
                    mPresenter.getRegions();
                } else {
                    mTextRegion.setTextColor(getResources().getColor(R.color.orange));
                    mImageRegion.setImageResource(R.drawable.ic_arrow_drop_up_orange_24dp);
                    mShadowLayout.showShadow(true);
                    mRegionPop.showAsDropDown(mAnchor);
                }
                break;
            case R.id.layout_sort:
                // Without a known position, a location request is started and the popup still
                // opens at once. The fix arrives later through update.
                if (mLocation == null) {
                    mLocationTracker.startLocation();
                }
                mTextSort.setTextColor(getResources().getColor(R.color.orange));
                mImageDistance.setImageResource(R.drawable.ic_arrow_drop_up_orange_24dp);
                mShadowLayout.showShadow(true);
                mDistancePop.showAsDropDown(mAnchor);
                break;
            case R.id.text_is_real:
                // The branch reads the state before the flip. An inactive view gets checkbox_plus
                // and the accent colour, then isReal becomes true, the view is activated and the
                // list reloads. A second tap reverses each step.
                if (view.isActivated()) {
                    TextView textView = (TextView) view;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#000000"));
                } else {
                    TextView textView = (TextView) view;
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_plus, 0, 0, 0);
                    textView.setTextColor(Color.parseColor("#B39F7E"));
                }
                isReal = !view.isActivated();
                view.setActivated(!view.isActivated());
                getData(false);
                break;
        }
    }

    @Override
    public void initList(List<ShopEntity> shopEntities) {
        if (shopEntities != null) {
            mAdapter.getData().clear();
            mAdapter.getData().addAll(shopEntities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore(List<ShopEntity> shopEntities) {
        if (shopEntities != null) {
            mAdapter.getData().addAll(shopEntities);
            mAdapter.notifyDataSetChanged();
        }
        mListView.onRefreshComplete();
    }


    @Override
    public void initRegionData(LinkedHashMap<String, List<Pair<String, String>>> map) {
        for (Map.Entry<String, List<Pair<String, String>>> entry : map.entrySet()) {
            mDelegateAdapter.addAdapter(new RegionTitleSubAdapter(this, entry.getKey()));
            RegionItemSubAdapter adapter = new RegionItemSubAdapter(this, entry.getValue());
            adapter.setClickRegion(this);
            mDelegateAdapter.addAdapter(adapter);
            regionItemAdapters.add(adapter);
        }
        mTextRegion.setTextColor(getResources().getColor(R.color.orange));
        mImageRegion.setImageResource(R.drawable.ic_arrow_drop_up_orange_24dp);
        mShadowLayout.showShadow(true);
        mRegionPop.showAsDropDown(mAnchor);
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void getRegionStart() {
        mRegionLayout.setEnabled(false);
    }

    @Override
    public void getRegionFailure() {
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void getRegionError(ErrorEntity errorEntity) {
        mRegionLayout.setEnabled(true);
    }

    @Override
    public void loadStart() {
        viewBlock.blockLoading();
    }

    @Override
    public void loadSuccess() {
        viewBlock.blockSuccess();
    }

    @Override
    public void loadFailure() {
        // Shown in the failure block, together with the reload action set in onCreate.
        viewBlock.blockFail("您目前網絡狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void navigateUp(Intent intent) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 9, a result carrying a non-null KEY_KEYWORD replaces the keyword and
        // reloads without load-more.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getStringExtra("KEY_KEYWORD") != null) {
                    mKeyword = data.getStringExtra("KEY_KEYWORD");
                    getData(false);
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            Toast.makeText(this, getString(R.string.location_using_default), Toast.LENGTH_LONG).show();

        } else if (arg instanceof Location) {
            mLocation = (Location) arg;
            if ((mRegion == null && mSort == null) || mSort != null) {
                getData(false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the tracker from calling back into a destroyed activity.
        super.onDestroy();
        mLocationTracker.deleteObserver(this);
        mLocationTracker.removeNoProviderListener(this);
    }

    @Override
    public void noProvider() {
        // Asks the user through DialogActivity. The answer comes back in onActivityResult under
        // request code 10.
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("KEY_TIP", getString(R.string.gps_tip));
        intent.putExtra("KEY_POSITIVE_TEXT", getString(R.string.setting));
        startActivityForResult(intent, 10);
    }

    @Override
    public void clickRegion(Pair<String, String> pair) {
        mRegion = pair.second;
        RecyclerView recyclerView = (RecyclerView) mRegionPop.getContentView().findViewById(R.id.recycler_view);
        recyclerView.dispatchSetActivated(false);

        for (RegionItemSubAdapter adapter : regionItemAdapters) {
            adapter.setActivatedPosition(-1);
        }
        mRegionPop.dismiss();
        getData(false);
    }

    @Override
    public void clickSort(Pair<String, String> pair) {
        mSort = pair.second;

        // Works like clickRegion, but reaches the sort adapters through the popup's
        // DelegateAdapter instead of a stored list.
        RecyclerView recyclerView = (RecyclerView) mDistancePop.getContentView().findViewById(R.id.sort_recycler_view);
        recyclerView.dispatchSetActivated(false);

        DelegateAdapter adapter = (DelegateAdapter) recyclerView.getAdapter();

        for (int i = 0; i < adapter.getAdaptersCount(); i++) {
            ((SortSubAdapter) adapter.findAdapterByIndex(i)).setActivatedPosition(-1);
        }
        mDistancePop.dismiss();
        getData(false);
    }

    /**
     * Each call sends the full current filter set, so changing one field and then calling this is
     * enough to refresh the list under the new filters.
     */
    private void getData(boolean isLoadMore) {
        mPresenter.getData(isLoadMore, isReal, mLocation, mRegion, mSort, mKeyword);
    }

    @Override
    public Context getThisContext() {
        return this;
    }
}
