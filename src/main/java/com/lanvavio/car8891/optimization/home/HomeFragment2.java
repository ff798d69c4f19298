/*
 * Builds the home screen as one list whose header views stack many separately loaded blocks, with
 * nearby shops as the list rows beneath them. The Dagger-injected presenter drives all loading and
 * calls back the start, success and fail view methods. Each callback switches a ViewBlock between
 * its loading, success and failure states and fills the matching header view. Scroll callbacks
 * fade the top bar and decide whether the top and bottom ad pagers count as visible. Injection in
 * onCreate must happen before onCreateView, because onCreateView builds the headers and then
 * starts the presenter.
 */
package com.lanvavio.car8891.optimization.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.ads.AdTypeFrom;
import com.lanvavio.car8891.optimization.ads.content.HomeCreateAdApply;
import com.lanvavio.car8891.optimization.ads.listener.DefaultCreateAdClickListener;
import com.lanvavio.car8891.optimization.ads.widget.CreativeViewPager;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.loading.HomeBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.remoteconfig.RemoteConfigUtil;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.AdImageView;
import com.lanvavio.car8891.optimization.common.widget.RollingNumberTextView;
import com.lanvavio.car8891.optimization.common.widget.admob.AdmobViewPager;
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;
import com.lanvavio.car8891.optimization.data.entity.Datum;
import com.lanvavio.car8891.optimization.data.entity.ExposeEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeNewsList;
import com.lanvavio.car8891.optimization.data.entity.HotItemEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.RecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.detail.HomeNew;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.search.SearchActivity;
import com.lanvavio.car8891.optimization.shop.ShopListActivityProxy;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.ads.AdLoaderUtil;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.lm.guidelayout.ClickAnchorListener;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment2 extends BaseFragment implements AbsListView.OnScrollListener, HomeContract.View, ClickAnchorListener {

    /**
     * Popup ad layout. It is inflated only while the static opened flag is false, and its back
     * button removes it from the activity's content root.
     */
    private View popAd;
    /**
     * Static, so it holds for every instance in the process. OuterHandler sets it only after the
     * popup has really been added, so later view creations skip building the popup again.
     */
    private static boolean opened = false;
    private LayoutInflater mInflater;
    /**
     * Set only when the host context implements IChangeTabListener and cleared on detach.
     * navigateToBuy checks it for null, so a choice can be stored without a tab switch.
     */
    private IChangeTabListener mChangeTabListener;
    private PullToRefreshListView mPullToRefreshListView;
    private NearbyAdapter mAdapter;
    private TextView mTextViewUnread;
    private NObserver mMsgObserver;
    /**
     * Header and bar views, inflated once per mView in onCreateView. They outlive onDestroyView
     * because the same mView tree is returned again.
     */
    private View mView, mBar, mHeaderAd, mActions, mCarNumber, mHeaderHot, mHeaderRecommend, mHeaderNearby, mHeaderBanner, mReal, mAudi, mLM, mNews, mTen;
    private TextView mNearBy;
    /**
     * Each block wraps a HomeBlockHandler over one header's loading area. The presenter's start,
     * success and fail callbacks drive these wrappers, and a reload re-runs only that block's
     * request.
     */
    private ViewBlock mNewsBlock, mRealBlock, mAudiBlock, mLMBlock, mHotBlock, mRecommendBlock, mNearbyBlock;
    /**
     * Filled by the DaggerHomeComponent injection in onCreate; every view callback and reload
     * action here goes through it.
     */
    @Inject
    HomePresenter mPresenter;
    private AdmobViewPager adViewPager;
    /**
     * Index-matched with adTopTemplateIds. It is null when the top ad is not configured or its
     * setup threw, and initAdBanner then returns without recording anything.
     */
    private List<String> adTopUnitIds;
    private List<String> adTopTemplateIds;
    /**
     * Width-to-height ratio for the top ad pager. It stays 2 until initAd reads a value from
     * remote config.
     */
    private float adRatio = 2;
    private IMLoginUtil mIMLoginUtil;

    /**
     * Auto-advances the brand-row ViewPagers built in lmBlockSuccess.
     */
    private RepeatHandler repeatHandler;

    private CreativeViewPager bottomBanner;
    /**
     * Holds the single bottom banner unit. initBottomBannerVisibi checks the pager's current index
     * against its size before recording an impression.
     */
    private List<String> adBottomUnitIds = new ArrayList<>();
    private List<String> adBottomTemplateIds = new ArrayList<>();

    /**
     * Keeps the host as the tab-change target only if it implements IChangeTabListener; other
     * hosts leave it null.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IChangeTabListener) {
            mChangeTabListener = (IChangeTabListener) context;
        }
    }

    /**
     * Drops the host reference so a late navigateToBuy cannot ask a detached activity to change
     * tab.
     */
    public void onDetach() {
        super.onDetach();
        mChangeTabListener = null;
    }

    @Override
    public void onDestroyView() {
        // Releases nothing, so mView and all its header views are kept for reuse by the next
        // onCreateView.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The ad pagers live inside header views that survive onDestroyView, so they are released
        // here, when the fragment itself goes away.
        super.onDestroy();
        if (adViewPager != null) {
            adViewPager.onDestroy();
        }
        if (bottomBanner != null) {
            bottomBanner.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a CarApplication, or this cast throws ClassCastException.
        CarApplication carApplication = (CarApplication) getActivity().getApplication();
        // Injection must run before onCreateView, which calls mPresenter both directly and from
        // the reload lambdas.
        DaggerHomeComponent
                .builder()
                .appComponent(carApplication.getAppComponent())
                .homePresenterModule(new HomePresenterModule(this))
                .build()
                .inject(this);
        mIMLoginUtil = new IMLoginUtil(getContext());
        // The no-argument Handler constructor binds to the current thread's Looper, which is the
        // main thread here, so its page changes run on the UI thread.
        repeatHandler = new RepeatHandler();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view tree already exists and forceLayout is false, the cached mView is returned
        // as is, so the blocks are not rebuilt or reloaded. forceLayout is reset so that a forced
        // rebuild happens only once.
        super.onCreateView(inflater, container, savedInstanceState);
        if (forceLayout || mView == null) {
            forceLayout = false;
            mInflater = inflater;
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            mTextViewUnread = (TextView) mView.findViewById(R.id.textViewUnread);
            // Subscribes to the "IM" counter, but it only receives updates between onStart and
            // onStop. A count of zero or less hides the badge with INVISIBLE, which keeps its
            // layout space.
            mMsgObserver = new NObserver(new String[]{"IM"}) {
                @Override
                public void update(int count) {
                    if (count > 0) {
                        mTextViewUnread.setVisibility(View.VISIBLE);
                        mTextViewUnread.setText(String.valueOf(count));
                    } else {
                        mTextViewUnread.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // The search field is only a fake trigger; tapping it opens SearchActivity, and the
            // result comes back with request code 2.
            mView.findViewById(R.id.textViewSearchFake).setOnClickListener(v -> navigateToSearch());
            mView.findViewById(R.id.buttonMsg).setOnClickListener(v -> {
                //追踪即時通入口
                mAnalyticsUtil.trackEvent("首頁", "即時通入口", null, 0);
                navigateToMsg();
            });

            // These views are inflated without a parent, so their XML root layout params are
            // dropped. ListView supplies default list params when each one is added as a header.
            mHeaderAd = inflater.inflate(R.layout.header_ad, null);
            mActions = inflater.inflate(R.layout.home_header_actions, null);
            mCarNumber = inflater.inflate(R.layout.item_car_number, null);
            mHeaderHot = inflater.inflate(R.layout.home_header_hot, null);
            mHeaderRecommend = inflater.inflate(R.layout.home_header_recommend, null);
            mHeaderNearby = inflater.inflate(R.layout.home_header_nearby, null);
            mHeaderBanner = inflater.inflate(R.layout.home_header_banner, null);
            mReal = inflater.inflate(R.layout.home_header_real, null);
            mLM = inflater.inflate(R.layout.layout_brand_list, null);
            // Opens the real-block listing through the app's custom-scheme web route, not a
            // browser.
            mReal.findViewById(R.id.textViewMore).setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/web?url=https://m.usedcars.example/leaflets")));
            });
            mAudi = inflater.inflate(R.layout.home_header_audi, null);
            mAudi.findViewById(R.id.textViewMore).setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/go/web?url=https://m.usedcars.example/case?id=audi"));
                startActivity(intent);
            });

            mNews = inflater.inflate(R.layout.view_news, null);
            // Retrying after a failure calls only mPresenter.getNews(), so the other blocks are
            // left as they are.
            HomeBlockHandler newsLoading = new HomeBlockHandler(mNews.findViewById(R.id.rellay_loading_news));
            newsLoading.setReloadedAction(() -> mPresenter.getNews());

            mTen = inflater.inflate(R.layout.view_ten, null);

            // Wraps the news loading area; newsBlockStart, newsBlockSuccess and newsBlockFailure
            // switch it.
            mNewsBlock = new ViewBlock(newsLoading);

            HomeBlockHandler realLoading = new HomeBlockHandler(mReal.findViewById(R.id.rellay_loading));
            realLoading.setReloadedAction(() -> mPresenter.getRealBlock());
            mRealBlock = new ViewBlock(realLoading);

            HomeBlockHandler hotLoading = new HomeBlockHandler(mHeaderHot.findViewById(R.id.rellay_loading_hot));
            hotLoading.setReloadedAction(() -> mPresenter.getTradeAndHot());
            // linlay_trade serves both as this block's loading area and as the container that
            // lmBlockSuccess appends brand rows to.
            HomeBlockHandler lmLoading = new HomeBlockHandler(mLM.findViewById(R.id.linlay_trade));
            lmLoading.setReloadedAction(() -> mPresenter.getZG());
            mLMBlock = new ViewBlock(lmLoading);
            // The reload action is attached after the ViewBlock is built. Failure shows it, and
            // retrying calls mPresenter.getAudi().
            HomeBlockHandler audiLoading = new HomeBlockHandler(mAudi.findViewById(R.id.rellay_loading));
            mAudiBlock = new ViewBlock(audiLoading);
            audiLoading.setReloadedAction(() -> mPresenter.getAudi());
            mHotBlock = new ViewBlock(hotLoading);

            HomeBlockHandler recommendLoading = new HomeBlockHandler(mHeaderRecommend.findViewById(R.id.rellay_loading_recommend));
            recommendLoading.setReloadedAction(() -> mPresenter.getRecommendation());
            mRecommendBlock = new ViewBlock(recommendLoading);

            HomeBlockHandler nearbyLoading = new HomeBlockHandler(mHeaderNearby.findViewById(R.id.rellay_loading_nearby));
            nearbyLoading.setReloadedAction(() -> mPresenter.getNearbyShop());
            mNearbyBlock = new ViewBlock(nearbyLoading);
            // This view is both the "more shops" button and the region label that setRegion
            // rewrites.
            mNearBy = mHeaderNearby.findViewById(R.id.textViewMoreNearby);

            mNearBy.setOnClickListener(v -> mPresenter.navigateToShops());

            // 顯示百分比
            mBar = mView.findViewById(R.id.llAction);
            // The bar starts fully transparent over the top ad header; onScroll raises the alpha
            // as the list scrolls.
            ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, 0.0F);
            if (null != mBar.getBackground()) {
                mBar.invalidateDrawable(mBar.getBackground());
            }
            mPullToRefreshListView = mView.findViewById(R.id.listviewNearby);
            // Pull-to-refresh is turned off, so this view only serves as the list container;
            // blocks reload through their own retry actions.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

            mPullToRefreshListView.setOnScrollListener(this);

            // Headers appear in the order they are added, and the shop adapter's rows follow after
            // all of them. This order also sets the firstVisibleItem values that onScroll tests.
            ListView listView = mPullToRefreshListView.getRefreshableView();
            listView.addHeaderView(mHeaderAd);
            initActions();
            listView.addHeaderView(mActions);
            listView.addHeaderView(mTen);
            listView.addHeaderView(mNews);
            listView.addHeaderView(mCarNumber);

            // 设置线
            View view = new View(getContext());
            // A 2dp divider. It needs AbsListView.LayoutParams because it is added to the list
            // directly.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
            view.setBackgroundColor(Color.parseColor("#EFEFEF"));
            listView.addHeaderView(view);

            listView.addHeaderView(mHeaderHot);
            listView.addHeaderView(mReal);
            listView.addHeaderView(mHeaderBanner);

            listView.addHeaderView(mAudi);
            listView.addHeaderView(mLM);
            listView.addHeaderView(mHeaderRecommend);
            listView.addHeaderView(mHeaderNearby);
            // The adapter starts empty. initNearby later replaces its backing list in place.
            mAdapter = new NearbyAdapter(getActivity(), new ArrayList<>());
            mPullToRefreshListView.setAdapter(mAdapter);

            mPullToRefreshListView.setOnItemClickListener((parent, view1, position, id) -> {
                // The position counts header views too. Headers added with addHeaderView(view)
                // carry null data, so getItem returns null for them and the null check skips them.
                ShopEntity shopEntity = (ShopEntity) parent.getAdapter().getItem(position);
                // Only item type 1 opens a shop. The placeholders of type 0 (permission denied)
                // and type 2 (GPS settings declined) are shown but not clickable.
                if (shopEntity != null && shopEntity.getItemType() == 1) {
                    this.navigateToShop(shopEntity);
                }
            });

            // The presenter starts only after all headers and blocks exist, because its callbacks
            // write into them.
            mPresenter.onCreate();

            // Needs mHeaderBanner to be inflated already, since it looks up the bottom pager
            // inside it.
            loadBottomBanner();

            // Request code 1 is matched in onRequestPermissionsResult. Because the fragment's own
            // requestPermissions is used, the result is delivered to this fragment.
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                mPresenter.startLocation();
            }

            // The popup is only prepared here. It is not shown until AdImageView sends message 6
            // to OuterHandler with the image Uri.
            if (!opened) {
                popAd = LayoutInflater.from(getContext()).inflate(R.layout.popup_ad_home, container, false);
                // The activity is looked up at click time, and the popup is removed from the
                // content root that OuterHandler added it to.
                popAd.findViewById(R.id.back).setOnClickListener(v -> ((ViewGroup) getActivity().findViewById(android.R.id.content)).removeView(popAd));
                AdImageView adImageView = popAd.findViewById(R.id.ad_imageview);
                adImageView.setAdUnit(new String[]{"YOUR_AD_UNIT_ID"},
                        new String[]{"YOUR_TEMPLATE_ID"});
                // The handler receives the activity's content root as the place where the popup is
                // attached.
                adImageView.setOuterHandler(new OuterHandler(adImageView, getActivity().findViewById(android.R.id.content)));
                // A tap on the ad opens its URL in GoodsTopActivity.
                adImageView.setAdClickListener(url -> GoodsTopActivity.startActivity(getContext(), url));
                adImageView.loadImage();
            }
        }
        return mView;
    }

    /**
     * Holds weak references, so a message still queued cannot keep the popup view or the
     * activity's content root alive; if either has been collected, the message is dropped.
     */
    static class OuterHandler extends Handler {

        private WeakReference<AdImageView> ref;
        private WeakReference<ViewGroup> contentRootRef;

        public OuterHandler(AdImageView adImageView, ViewGroup contentRoot) {
            ref = new WeakReference<>(adImageView);
            contentRootRef = new WeakReference<>(contentRoot);
        }

        @Override
        public void handleMessage(Message msg) {
            AdImageView adImageView = ref.get();
            ViewGroup contentRoot = contentRootRef.get();
            if (adImageView == null || contentRoot == null) {
                return;
            }
            // Only message 6 is handled. Its obj must be a Uri, or the cast throws
            // ClassCastException.
            if (msg.what == 6) {
                Uri uri = (Uri) msg.obj;
                Glide.with(adImageView.getContext())
                        .load(uri)
                        .into(adImageView);
                // Adds the image's parent container, not the image itself, to the content root.
                // That container must have no parent yet, or addView throws IllegalStateException;
                // it was inflated with attachToRoot false.
                contentRoot.addView((View) adImageView.getParent());
                // Set only once the popup is on screen. If message 6 never arrives, the next view
                // creation tries to build the popup again.
                opened = true;
            }
        }
    }

    // 定位權限的請求
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the location request made in onCreateView. A grant starts location updates,
        // while a denial or an empty result array fills the nearby list with one message row.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //noinspection MissingPermission
                    mPresenter.startLocation();
                } else {
                    // The placeholder uses itemType 0 with the denial text as its shop name, so
                    // the list click listener ignores it.
                    List<ShopEntity> data = new ArrayList<>();
                    ShopEntity s = new ShopEntity();
                    s.setItemType(0);
                    s.setShopName(getString(R.string.permission_denied));
                    data.add(s);
                    initNearby(data);
                }
                return;
            }
        }
    }

    // ----------- ad ---------------

    @Override
    public void initAd(String unitId) {
        // Presenter callbacks can arrive after the fragment is detached, when getResources would
        // throw; the guard skips the whole setup.
        if (!isAdded()) {
            return;
        }
        adViewPager = (AdmobViewPager) mHeaderAd.findViewById(R.id.adViewPager);
        adViewPager.setAdClickListener(new OnAdClickListener() {
            @Override
            public void onAdClick(String link) {
                try {
                    // Links marked websource=browser open through a plain ACTION_VIEW. Any other
                    // link is URL-encoded into the app's web route, so its own ? and & characters
                    // stay inside the url parameter.
                    if (link.contains("websource=browser")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    } else {
                        String url = "tc://8891/go/web?url=" + URLEncoder.encode(link, "utf-8");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // The pager width is the screen width minus the normal padding on both sides. For example,
        // a 1080px screen with 32px padding gives 1016px.
        int viewPagerWidth = ScreenUtil.screenWidth - getResources().getDimensionPixelSize(R.dimen.normal_padding) * 2;
        // Carousel ads are set up only when Play services report SUCCESS and remote config has the
        // max-count key. Otherwise an empty ad list is shown, and adTopUnitIds stays as it was.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getContext()) == ConnectionResult.SUCCESS
                && RemoteConfigUtil.getInstance().getKey("New_home_max_cycle_ad") != null) {
            try {
                // A value that is not numeric throws NumberFormatException, which the catch below
                // handles. Keys are numbered from 1, so a count of 3 reads suffixes _1, _2 and _3
                // into both lists.
                int maxAdSize = Integer.valueOf(RemoteConfigUtil.getInstance().getKey("New_home_max_cycle_ad"));
                adTopUnitIds = new ArrayList<>();
                adTopTemplateIds = new ArrayList<>();
                for (int i = 0; i < maxAdSize; ++i) {
                    adTopUnitIds.add(RemoteConfigUtil.getInstance().getKey("New_home_cycle_ad_unit_id_" + (i + 1)));
                    adTopTemplateIds.add(RemoteConfigUtil.getInstance().getKey("v1_home_cycle_ad_template_id_" + (i + 1)));
                }
                String tmpAdRatio = RemoteConfigUtil.getInstance().getKey("home_cycle_ad_width_height_ratio");
                // If the ratio key is missing, Float.valueOf(null) throws; the catch then resets
                // the unit list and shows an empty pager.
                adRatio = Float.valueOf(tmpAdRatio);
                adViewPager.setAdUnitId(adTopUnitIds, adTopTemplateIds, viewPagerWidth, adRatio, null);

                // Posted so the host's guide appears after the header has been laid out. It is
                // shown only when the host implements IShowGuide.
                mHeaderAd.post(new Runnable() {
                    @Override
                    public void run() {
                        Context ct = getContext();
                        if (ct instanceof IShowGuide) {
                            ((IShowGuide) ct).showGuide(null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting to null makes initAdBanner skip impression recording for a pager that
                // never got real units.
                adTopUnitIds = null;
                adViewPager.showAds(new ArrayList<>(), viewPagerWidth, adRatio);
            }
        } else {
            adViewPager.showAds(new ArrayList<>(), viewPagerWidth, adRatio);
        }
    }

    /**
     * Shows or hides the bottom banner from where mHeaderBanner sits. With examineView false it
     * always re-shows the banner and records an impression; with true it records one only when the
     * banner turns from hidden to shown, so an idle list does not log duplicates.
     */
    private void initBottomBannerVisibi(boolean examineView) {
        if (bottomBanner == null || mHeaderBanner == null) {
            return;
        }
        // A banner header that is not shown, for example while the fragment is hidden, counts as
        // off screen.
        if (!mHeaderBanner.isShown()) {
            bottomBanner.setShowView(false);
            return;
        }
        // Upper and lower cut-offs, each allowing a third of the banner height. Example: status
        // bar 72, title 144 and banner 300 give top = 72 - 144 - 100 = -172. With a height() of
        // 1920, size = 1920 - 144 + 100 = 1876. A header top at or above -172, or a bottom at or
        // below 1876, hides the banner.
        int top = DimensionUtil.getStatusBarHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.cta_tittle_height) - bottomBanner.getMeasuredHeight() * 1 / 3;
        int size = AndroidSystemUtil.height() - getResources().getDimensionPixelSize(R.dimen.cta_tittle_height) + bottomBanner.getMeasuredHeight() * 1 / 3;

        if (mHeaderBanner.getTop() <= top || mHeaderBanner.getBottom() >= size) {
            bottomBanner.setShowView(false);
            return;
        }

        if (!examineView || !bottomBanner.getShowView()) {
            bottomBanner.setShowView(true);
            // The current index must fall within the configured units before an impression is
            // recorded.
            if (adBottomUnitIds.size() > 0 && bottomBanner.getCurrentIndex() < adBottomUnitIds.size()) {
                bottomBanner.recordImpressionNotCheck();
            }
        }
    }

    // ----------- real -------------

    @Override
    public void realBlockStart() {
        // Shows the real block's loading state until realBlockSuccess or realBlockFail replaces
        // it.
        mRealBlock.blockLoading();
    }

    @Override
    public void realBlockSuccess(List<RecommendEntity> recommendEntities) {
        if (!isAdded()) {
            return;
        }
        mRealBlock.blockSuccess();
        final GridLayout g = mReal.findViewById(R.id.grid_real);
        // Rows come from a ceiling division by 2: 5 cars give 3 rows and 0 cars give 0 rows.
        g.setRowCount((recommendEntities.size() + 1) / 2);
        g.setColumnCount(2);
        // "More" sends a REAL choice filtered on topdealer=1 to the buy tab.
        mReal.findViewById(R.id.textViewMore2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setParams("topdealer");
                choice.setParamsValue("1");
                choice.setType("REAL");
                navigateToBuy(choice);
            }
        });
        // Posted so the grid has been measured. If its width is still 0, the enclosing header's
        // width is used instead.
        g.post(new Runnable() {
            @Override
            public void run() {
                View[] v = new View[recommendEntities.size()];

                int dp27 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
                int w = g.getMeasuredWidth();
                if (w == 0) {
                    w = mReal.getMeasuredWidth();
                }
                // Each card takes half of the width left after the padding and a 27dp gap.
                // Example: 1000px width, 20px padding on each side and 27dp = 81px at 3x density
                // give (1000 - 40 - 81) / 2 = 439px.
                w = (w - g.getPaddingLeft() - g.getPaddingRight() - dp27);
                w = w / 2;

                for (int i = 0; i < recommendEntities.size(); i++) {
                    final RecommendEntity recommendEntity = recommendEntities.get(i);
                    View contentView = View.inflate(getContext(), R.layout.list_item_recommendation, null);
                    ImageView imageViewReal = contentView.findViewById(R.id.ivCar);
                    ImageLoaderUtil.displayImage(recommendEntity.getImage(), imageViewReal);
                    TextView textViewRealTittle = contentView.findViewById(R.id.textViewTittle);
                    // The English brand name is used when present; otherwise the local brand name
                    // is used.
                    String brandName = TextUtils.isEmpty(recommendEntity.getBrand_en()) ? recommendEntity.getBrand() : recommendEntity.getBrand_en();
                    String modelName = recommendEntity.getKind();
                    String displacement = recommendEntity.getGas();
                    textViewRealTittle.setText(brandName + " " + modelName + " " + displacement);
                    TextView textViewRealBottom = contentView.findViewById(R.id.textViewBottom);
                    String carryYear = recommendEntity.getMake_date();
                    String mileage = recommendEntity.getMile();
                    textViewRealBottom.setText(carryYear + "|" + mileage);
                    TextView textViewPrice = contentView.findViewById(R.id.textViewPrice);
                    String price = recommendEntity.getPrice();
                    // A purely numeric price gets a unit suffix, and any other price text is shown
                    // as it is.
                    textViewPrice.setText(TextUtil.isNumber(price) ? price + "萬" : price);
                    TextView tvLabel = contentView.findViewById(R.id.tv_label);

                    // Only one label shows. The first flag equal to "1", checked in the order
                    // topdealer, report, check, audit, wins, and if none matches the label is
                    // removed.
                    if ("1".equals(recommendEntity.isIs_topdealer())) {
                        tvLabel.setBackgroundResource(R.drawable.car8891);
                        tvLabel.setText("8891嚴選");
                        tvLabel.setTextColor(Color.parseColor("#ffac905b"));
                    } else if ("1".equals(recommendEntity.isIs_report())) {
                        tvLabel.setBackgroundResource(R.drawable.examine);
                        tvLabel.setText("檢驗書");
                        tvLabel.setTextColor(Color.parseColor("#5682C6"));
                    } else if ("1".equals(recommendEntity.isIs_check())) {
                        tvLabel.setBackgroundResource(R.drawable.shop);
                        tvLabel.setText("查車在店");
                        tvLabel.setTextColor(Color.parseColor("#FF9201"));
                    } else if ("1".equals(recommendEntity.isIs_audit())) {
                        tvLabel.setBackgroundResource(R.drawable.audit);
                        tvLabel.setText("車身號驗證");
                        tvLabel.setTextColor(Color.parseColor("#F8AF02"));
                    } else {
                        tvLabel.setVisibility(View.GONE);
                    }

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateToCarDetail(recommendEntity.getId());
                        }
                    });

                    v[i] = contentView;
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    lp.width = w;
                    // Odd indexes fill the right column and are pinned to its right edge, so the
                    // two cards sit against opposite edges.
                    if ((i % 2) != 0) {
                        lp.setGravity(Gravity.RIGHT);
                    }
                    v[i].setLayoutParams(lp);
                    g.addView(v[i]);
                }
            }
        });
    }

    @Override
    public void realBlockFail(String errorMessage) {
        mRealBlock.blockFail(errorMessage);
    }

    //-------------------audi------------------

    @Override
    public void audiBlockStart() {
        mAudiBlock.blockLoading();
    }

    @Override
    public void audiBlockSuccess(List<RecommendEntity> recommendEntities) {
        // Stops if the fragment is detached, since the layout work below needs the activity and
        // its resources.
        if (!isAdded()) {
            return;
        }
        // An empty list removes the whole header from the list. The code below then runs but adds
        // no cards.
        if (recommendEntities.size() == 0) {
            mPullToRefreshListView.getRefreshableView().removeHeaderView(mAudi);
        }
        mAudiBlock.blockSuccess();
        final GridLayout g = mAudi.findViewById(R.id.grid_real);
        g.setRowCount((recommendEntities.size() + 1) / 2);
        g.setColumnCount(2);
        // "More" sends an AUDI choice with organi=2 to the buy tab.
        mAudi.findViewById(R.id.textViewMore2).setOnClickListener(v -> {
            IChoice choice = ChoiceFactory.createChoice(0);
            choice.setParams("organi");
            choice.setParamsValue("2");
            choice.setDisplay("Audi嚴選物件");
            choice.setType("AUDI");
            navigateToBuy(choice);
        });
        // Measured after layout, just like the real block, with the same 27dp gap and half-width
        // cards.
        g.post(() -> {
            View[] v = new View[recommendEntities.size()];

            int dp27 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
            int w = g.getMeasuredWidth();
            if (w == 0) {
                w = mReal.getMeasuredWidth();
            }
            w = (w - g.getPaddingLeft() - g.getPaddingRight() - dp27);
            w = w / 2;

            for (int i = 0; i < recommendEntities.size(); i++) {
                final RecommendEntity recommendEntity = recommendEntities.get(i);
                View contentView = View.inflate(getContext(), R.layout.list_item_recommendation, null);
                ImageView imageViewReal = contentView.findViewById(R.id.ivCar);
                ImageLoaderUtil.displayImage(recommendEntity.getImage(), imageViewReal);
                final TextView textViewTittle = contentView.findViewById(R.id.textViewTittle);
                String brandName = TextUtils.isEmpty(recommendEntity.getBrand_en()) ? recommendEntity.getBrand() : recommendEntity.getBrand_en();
                String modelName = recommendEntity.getKind();
                String displacement = recommendEntity.getGas();
                textViewTittle.setText(brandName + " " + modelName + " " + displacement);
                final TextView textViewBottom = contentView.findViewById(R.id.textViewBottom);
                String carryYear = recommendEntity.getMake_date();
                String mileage = recommendEntity.getMile();
                textViewBottom.setText(carryYear + "|" + mileage);
                TextView textViewPrice = contentView.findViewById(R.id.textViewPrice);
                String price = recommendEntity.getPrice();
                textViewPrice.setText(TextUtil.isNumber(price) ? price + "萬" : price);

                final TextView tvLabel = contentView.findViewById(R.id.tv_label);
                //Audi嚴選
                if ("1".equals(recommendEntity.getIs_audi())) {
                    tvLabel.setBackgroundResource(R.drawable.audi);
                    tvLabel.setTextColor(Color.WHITE);
                    tvLabel.setText("Audi嚴選");
                }
                contentView.setOnClickListener(v1 -> navigateToCarDetail(recommendEntity.getId()));

                v[i] = contentView;
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = w;
                if ((i % 2) != 0) {
                    lp.setGravity(Gravity.RIGHT);
                }
                v[i].setLayoutParams(lp);
                g.addView(v[i]);
            }
        });
    }

    @Override
    public void audiBlockFail(String errorMessage) {
        mAudiBlock.blockFail(errorMessage);
    }

    // ----------- life cycle -------------
    @Override
    public void onStart() {
        // The unread observer and news flipping run only while the fragment is started; onStop
        // reverses both.
        super.onStart();
        mPresenter.onStart();
        NotificationCounterV3.getInstance().addObserver(mMsgObserver);

        ViewFlipper vf = (ViewFlipper) mNews.findViewById(R.id.flip);
        // Flipping restarts only if news pages exist and it is not already running.
        if (!vf.isFlipping()) {
            if (vf.getChildCount() > 0) {
                vf.startFlipping();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
        NotificationCounterV3.getInstance().removeObserver(mMsgObserver);
        ViewFlipper vf = (ViewFlipper) mNews.findViewById(R.id.flip);
        vf.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen re-checks both ad areas. examineView false makes the bottom
        // banner record an impression right away if it is visible.
        initBottomBannerVisibi(false);
        initAdBanner();
    }

    // ----------- update ui --------------

    @Override
    public void initHot(List<HotItemEntity> hotItems) {
        // Stops if the fragment is detached, since building the hot items needs a context.
        if (!isAdded()) {
            return;
        }
        mHotBlock.blockSuccess();
        final GridLayout g = mHeaderHot.findViewById(R.id.grid_hot);
        LinearLayout l = mHeaderHot.findViewById(R.id.linlay_price);
        // 非價格項目的行數
        int index = 0;
        // Price items are expected to come first. The row count is the number of items from the
        // first non-price item at index 1 or later, divided by 5. Example: 3 price items followed
        // by 10 brands give (13 - 3) / 5 = 2 rows. If every item is a price, the count stays 0.
        for (int i = 0; i < hotItems.size(); i++) {
            if (!"price".equals(hotItems.get(i).getType()) && i > 0) {
                index = (hotItems.size() - i) / 5;
                break;
            }
        }
        g.setRowCount(index);
        g.setColumnCount(5);
        mHeaderHot.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        // Posted so the grid width is known; each brand cell is a square one fifth of that width.
        g.post(() -> {
            int w = g.getWidth();
            int hot_w = w / 5;
            View v[] = new View[hotItems.size()];
            for (int i = 0; i < hotItems.size(); i++) {
                final HotItemEntity hotItemEntity = hotItems.get(i);
                // Price items become equal-weight text cells in the linlay_price row, while all
                // other items become image cells in the grid.
                if (hotItemEntity.getType().equals("price")) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    textView.setLayoutParams(lp);
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(hotItemEntity.getName());
                    v[i] = textView;
                    l.addView(v[i]);
                } else {
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    lp.width = hot_w;
                    lp.height = hot_w;
                    v[i] = mInflater.inflate(R.layout.grid_hot_item, g, false);
                    ImageView pic = v[i].findViewById(R.id.item_hot_pic);
                    TextView name = v[i].findViewById(R.id.item_hot_name);
                    ImageLoaderUtil.displayImage(hotItemEntity.getImage(), pic);
                    name.setText(hotItemEntity.getName());
                    v[i].setLayoutParams(lp);
                    g.addView(v[i]);
                }

                List<HotItemEntity.OptionEntity> options = hotItemEntity.getOptions();
                // Each item gets its own choice. A price item copies all option field and value
                // pairs. A brand item uses only its first option and is typed BRAND for bid or
                // AUDI for organi. Any other field leaves the type unset.
                final IChoice choice = ChoiceFactory.createChoice(0);
                if (hotItemEntity.getType().equals("price")) {
                    String fields[] = new String[options.size()];
                    String values[] = new String[options.size()];
                    choice.setType("PRICE");
                    choice.setDisplay(hotItemEntity.getName());
                    for (int j = 0; j < options.size(); j++) {
                        fields[j] = options.get(j).getField();
                        values[j] = options.get(j).getValue();
                    }
                    choice.setParams(fields);
                    choice.setParamsValue(values);
                } else if (hotItemEntity.getType().equals("brand")) {
                    HotItemEntity.OptionEntity option = hotItemEntity.getOptions().get(0);
                    choice.setDisplay(hotItemEntity.getName());
                    choice.setParams(option.getField());
                    choice.setParamsValue(option.getValue());
                    if ("bid".equals(option.getField())) {
                        choice.setType("BRAND");
                    } else if ("organi".equals(option.getField())) {
                        choice.setType("AUDI");
                    }
                }

                // A tap logs the quick-choice event with the choice's display text and then hands
                // the choice to the buy tab.
                v[i].setOnClickListener(v1 -> {
                    //追踪首页快速选择区域
                    mAnalyticsUtil.trackEvent("首頁", "快速選擇區域", choice.getDisplay(), 0);
                    navigateToBuy(choice);
                });
            }
        });
    }


    @Override
    public void initRecommendation(List<RecommendEntity> recommendEntities) {
        // Stops if the fragment is detached, since measuring and inflating the cards needs
        // resources and a context.
        if (!isAdded()) {
            return;
        }
        mRecommendBlock.blockSuccess();
        // "More" passes a null choice, so it only switches to the buy tab.
        mHeaderRecommend.findViewById(R.id.textViewMoreRecommend).setOnClickListener(v -> moreRecommendation());
        final GridLayout g = mHeaderRecommend.findViewById(R.id.grid_recommend);
        g.setColumnCount(2);
        g.setRowCount((recommendEntities.size() + 1) / 2);

        // Uses the same two-column sizing as the real block but falls back to this header's own
        // width; the log records the width and the gap in pixels.
        g.post(() -> {
            int dp27 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
            int w = g.getMeasuredWidth();
            if (w == 0) {
                w = mHeaderRecommend.getMeasuredWidth();
            }
            w = (w - g.getPaddingLeft() - g.getPaddingRight() - dp27);
            w = w / 2;
            LogUtil.i("==w:" + w + "/g:" + dp27);
            for (int i = 0; i < recommendEntities.size(); i++) {
                final RecommendEntity recommendEntity = recommendEntities.get(i);
                // Inflated against the grid without attaching it, so the XML root params become
                // grid params; they are then replaced by lp below.
                View contentView = mInflater.inflate(R.layout.list_item_recommendation, g, false);
                ImageView imageViewReal = contentView.findViewById(R.id.ivCar);
                TextView textViewRealTittle = contentView.findViewById(R.id.textViewTittle);
                TextView textViewRealBottom = contentView.findViewById(R.id.textViewBottom);
                TextView textViewPrice = contentView.findViewById(R.id.textViewPrice);

                ImageLoaderUtil.displayImage(recommendEntity.getImage(), imageViewReal);
                String brandName = TextUtils.isEmpty(recommendEntity.getBrand_en()) ? recommendEntity.getBrand() : recommendEntity.getBrand_en();
                String modelName = recommendEntity.getKind();
                String displacement = recommendEntity.getGas();
                textViewRealTittle.setText(brandName + " " + modelName + " " + displacement);
                String carryYear = recommendEntity.getMake_date();
                String mileage = recommendEntity.getMile();
                textViewRealBottom.setText(carryYear + "|" + mileage);
                String price = recommendEntity.getPrice();
                textViewPrice.setText(TextUtil.isNumber(price) ? price + "萬" : price);

                final TextView tvLabel = contentView.findViewById(R.id.tv_label);
                // Same label priority as the real block: topdealer, then report, then check, then
                // audit, otherwise hidden.
                if ("1".equals(recommendEntity.isIs_topdealer())) {
                    tvLabel.setBackgroundResource(R.drawable.car8891);
                    tvLabel.setText("8891嚴選");
                    tvLabel.setTextColor(Color.parseColor("#ffac905b"));
                } else if ("1".equals(recommendEntity.isIs_report())) {
                    tvLabel.setBackgroundResource(R.drawable.examine);
                    tvLabel.setText("檢驗書");
                    tvLabel.setTextColor(Color.parseColor("#5682C6"));
                } else if ("1".equals(recommendEntity.isIs_check())) {
                    tvLabel.setBackgroundResource(R.drawable.shop);
                    tvLabel.setText("查車在店");
                    tvLabel.setTextColor(Color.parseColor("#FF9201"));
                } else if ("1".equals(recommendEntity.isIs_audit())) {
                    tvLabel.setBackgroundResource(R.drawable.audit);
                    tvLabel.setText("車身號驗證");
                    tvLabel.setTextColor(Color.parseColor("#F8AF02"));
                } else {
                    tvLabel.setVisibility(View.GONE);
                }

                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = w;
                if ((i % 2) != 0) {
                    lp.setGravity(Gravity.RIGHT);
                }
                contentView.setLayoutParams(lp);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        navigateToCarDetail(recommendEntity.getId());
                    }
                });
                g.addView(contentView);
            }
        });
    }

    @Override
    public void initNearby(List<ShopEntity> shops) {
        // The adapter's own list is cleared and refilled in place, so the adapter keeps its
        // reference. There is no isAdded guard because only the adapter changes.
        mNearbyBlock.blockSuccess();
        mAdapter.getData().clear();
        mAdapter.getData().addAll(shops);
        mAdapter.notifyDataSetChanged();
    }

    // ----------- navigation -------------

    public void navigateToSearch() {
        // Request code 2 brings the chosen search condition back to onActivityResult.
        SearchActivity.startActivity(getActivity(), this, 2);
    }

    public void navigateToMsg() {
        // A logged-in user opens the recent-messages screen at once. A user with stored login info
        // logs in first and opens it only on success, and failures are silent. Otherwise a dialog
        // of type 2 is shown.
        if (!mIMLoginUtil.isLogin()) {
            if (mIMLoginUtil.getLoginInfo() != null) { // 不為null
                mIMLoginUtil.login(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Intent i = new Intent(getActivity(), RecentActivity.class);
                        startActivity(i);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            } else {
                DialogModel dialogModel = new DialogModel();
                dialogModel.showDialog(getActivity(), 2);
            }
        } else {
            startActivity(new Intent(getActivity(), RecentActivity.class));
        }
    }

    public void navigateToBuy(IChoice choice) {
        // A null choice is not stored, but the tab still changes, which is what moreRecommendation
        // relies on.
        if (choice != null) {
            // The choice is handed over through a static list instead of intent extras. It is
            // added before the tab change so the buy side finds it already there.
            BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
        }
        if (mChangeTabListener != null) {
            mChangeTabListener.changeToBuy();
        }
    }

    public void navigateToCarDetail(String carId) {
        // The car id is appended to the custom-scheme URI without encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + carId));
        startActivity(intent);
    }

    public void navigateToShop(ShopEntity entity) {
        Intent intent = new Intent();
        // This intent has data but no action, so resolution relies on the app's handler for the
        // shop detail scheme.
        intent.setData(Uri.parse("tc://8891/shop/detail?shop_id=" + entity.getId()));
        startActivity(intent);
    }

    @Override
    public void navigateToShops(Location location) {
        // Called by the presenter after the nearby "more" tap. Location is Parcelable, so it
        // travels as an extra.
        Intent intent = new Intent(getContext(), ShopListActivityProxy.class);
        intent.putExtra("KEY_LOCATION", location);
        startActivity(intent);
    }

    // ----------- communicate ------------

    @Override
    public void initHotStart() {
        mHotBlock.blockLoading();
    }

    @Override
    public void initRecommendationStart() {
        mRecommendBlock.blockLoading();
    }

    @Override
    public void initNearbyStart() {
        mNearbyBlock.blockLoading();
    }

    @Override
    public void initHotFailure() {
        // The three failure callbacks share one network message, and each block's retry reruns
        // only its own request.
        mHotBlock.blockFail("您目前網路狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void initRecommendationFailure() {
        mRecommendBlock.blockFail("您目前網路狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void initNearbyFailure() {
        mNearbyBlock.blockFail("您目前網路狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void showGpsDialog() {
        // Without a context the dialog is skipped. Request code 10 brings the user's choice back
        // to onActivityResult.
        if (getContext() != null) {
            Intent i = new Intent(getContext(), DialogActivity.class);
            i.putExtra("KEY_TIP", getString(R.string.gps_tip));
            i.putExtra("KEY_POSITIVE_TEXT", getString(R.string.about_go_to_set));
            startActivityForResult(i, 10);
        }
    }

    @Override
    public Context getThisContext() {
        // Lets the presenter reach a context through the view. It returns null while detached.
        return getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 2, only RESULT_OK with a RESULT_KEYWORD extra is handled: the choice goes to
        // the buy tab and the search event is logged with its display text.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                //从扩展的内容中获取
                IChoice choice = data.getParcelableExtra("RESULT_KEYWORD");
                navigateToBuy(choice);
                //追踪搜寻栏
                mAnalyticsUtil.trackEvent("首頁", "搜尋欄", choice.getDisplay(), 0);
            }
        } else if (requestCode == 10) {
            // Agreeing opens the system location settings. Declining shows a type-2 placeholder
            // row with no name, which the click listener ignores.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                List<ShopEntity> data1 = new ArrayList<>();
                ShopEntity s = new ShopEntity();
                s.setItemType(2);
                data1.add(s);
                initNearby(data1);
            }
        }
    }

    public void moreRecommendation() {
        // Switches to the buy tab without adding any condition.
        navigateToBuy(null);
    }

    // ----------- listviewNearby ---------

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Visibility checks and impressions run only when scrolling stops, not on every frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            initAdBanner();
            initBottomBannerVisibi(true);
        }
    }

    /**
     * Three states by first visible row. Above 1 the bar is opaque with dark icons, and at 0 it is
     * transparent with white text. At 1 the bar alpha follows how far that row has scrolled under
     * the bar, and it turns opaque once the row is scrolled past.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 顯示百分比
        if (firstVisibleItem > 1) {
            ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, 1.0F);
            ImageView search_hot = mBar.findViewById(R.id.fake_search_hot);
            search_hot.setImageResource(R.drawable.search_icon2);
            ImageButton buttonMsg = mBar.findViewById(R.id.buttonMsg);
            buttonMsg.setImageResource(R.drawable.msg_icon2);
            TextView textViewSearchFake = mBar.findViewById(R.id.textViewSearchFake);
            textViewSearchFake.setBackgroundResource(R.drawable.pop_search_back);
            textViewSearchFake.setTextColor(Color.parseColor("#ffd5d5d5"));
            mBar.invalidate();
        } else {
            if (firstVisibleItem == 0) {
                ImageView search_hot = mBar.findViewById(R.id.fake_search_hot);
                search_hot.setImageResource(R.drawable.search_icon);
                ImageButton buttonMsg = mBar.findViewById(R.id.buttonMsg);
                buttonMsg.setImageResource(R.drawable.msg_icon);
                TextView textViewSearchFake = mBar.findViewById(R.id.textViewSearchFake);
                textViewSearchFake.setBackgroundResource(R.drawable.transparent_pop_search_back);
                textViewSearchFake.setTextColor(Color.parseColor("#ffffffff"));
                ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, 0.0F);
                mBar.invalidate();
            } else {
                View firstVisibleItemView = view.getChildAt(0);
                // 第一個可見項目可滾動的高度（扣除導航列高度）
                int totalItemHeight = firstVisibleItemView.getHeight() - mBar.getHeight();
                // 第一個可見項目目前已滾動的高度
                int itemScrollHeight = Math.abs(view.getChildAt(0).getTop());

                // If the row is no taller than the bar, totalItemHeight is 0 or negative. A 0/0
                // ratio gives NaN, which is treated as transparent, and a negative height always
                // takes the opaque branch.
                if (itemScrollHeight <= totalItemHeight) {
                    ImageView search_hot = mBar.findViewById(R.id.fake_search_hot);
                    search_hot.setImageResource(R.drawable.search_icon);
                    ImageButton buttonMsg = mBar.findViewById(R.id.buttonMsg);
                    buttonMsg.setImageResource(R.drawable.msg_icon);
                    TextView textViewSearchFake = mBar.findViewById(R.id.textViewSearchFake);
                    textViewSearchFake.setBackgroundResource(R.drawable.transparent_pop_search_back);
                    textViewSearchFake.setTextColor(Color.parseColor("#ffffffff"));
                    float per = (1f * itemScrollHeight / totalItemHeight) * 10 / 10;//紀錄下拉百分比
                    // 重設給導航百分比
                    if (Float.isNaN(per)) {
                        // A NaN alpha is replaced by 0, leaving the bar transparent.
                        ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, 0.0F);
                    } else {
                        ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, per);
                    }
                    mBar.invalidate();
                } else {
                    ImageView search_hot = mBar.findViewById(R.id.fake_search_hot);
                    search_hot.setImageResource(R.drawable.search_icon2);
                    ImageButton buttonMsg = mBar.findViewById(R.id.buttonMsg);
                    buttonMsg.setImageResource(R.drawable.msg_icon2);
                    TextView textViewSearchFake = mBar.findViewById(R.id.textViewSearchFake);
                    textViewSearchFake.setBackgroundResource(R.drawable.pop_search_back);
                    textViewSearchFake.setTextColor(Color.parseColor("#ffd5d5d5"));
                    ImageLoaderUtil.changeDrawableColor(mBar.getBackground(), 1.0F, 1.0F, 1.0F, 1.0F);
                    mBar.invalidate();
                }
            }
        }
    }

    // ----------- call back --------------

    //加载底部的Banner
    private void loadBottomBanner() {
        // Cleared first, so repeated calls still hold exactly one bottom unit.
        adBottomUnitIds.clear();
        adBottomUnitIds.add(AdTypeFrom.CREATIVE_HOME_BOTTOM_BANNER.adID);
        bottomBanner = mHeaderBanner.findViewById(R.id.adViewPagerBottom);
        bottomBanner.setAdContentApply(new HomeCreateAdApply());
        bottomBanner.setAdClickListener(new DefaultCreateAdClickListener(getContext()));
        try {
            // Loads at full screen width. Any exception hides the banner instead of failing view
            // creation.
            bottomBanner.loadHomeAdByUnitId(adBottomUnitIds, ScreenUtil.screenWidth);
        } catch (Exception e) {
            e.printStackTrace();
            bottomBanner.setShowView(false);
        }
    }

    /**
     * 根据Item头部的位置，选择是否显示广告
     */
    private void initAdBanner() {
        // Does nothing until initAd has set up the pager with configured units.
        if (mHeaderAd == null || adViewPager == null || adTopUnitIds == null) {
            return;
        }
        int top = mHeaderAd.getTop();
        // The ad counts as hidden once it has scrolled up past a third of its height plus the
        // status bar. Example: height 600 and status bar 72 give a threshold of -272, so a top of
        // -300 hides it.
        int top2 = -(mHeaderAd.getMeasuredHeight() * 1 / 3 + DimensionUtil.getStatusBarHeight(getContext()));
        if (top < top2) {
            adViewPager.setShowView(false);
            return;
        }
        // An impression is recorded on each call while the ad is visible, that is on resume and on
        // each idle scroll, using the matching unit and template at the current page.
        if (adTopUnitIds.size() > 0 && adViewPager.getCurrentIndex() < adTopUnitIds.size()) {
            String unitId = adTopUnitIds.get(adViewPager.getCurrentIndex());
            String templateId = adTopTemplateIds.get(adViewPager.getCurrentIndex());
            AdLoaderUtil.recordImpression(getActivity(), unitId, templateId, null);
        }
        adViewPager.setShowView(true);
    }

    @Override
    protected void trackScreen() {
        // Reports this screen to analytics under the path "/".
        mAnalyticsUtil.trackScreen("/");
    }

    @Override
    public void navigateUp(Intent intent) {

    }

    /**
     * Advances registered ViewPagers every 5000ms. A message's what value is an index into list,
     * so startRepeat must get the same index at which addViewPager stored the pager.
     */
    static class RepeatHandler extends Handler {

        List<WeakReference<ViewPager>> list = new ArrayList<>();

        void addViewPager(ViewPager viewPager) {
            list.add(new WeakReference<>(viewPager));
        }

        @Override
        public void handleMessage(Message msg) {
            int index = msg.what;
            // An index with no registered pager throws IndexOutOfBoundsException.
            ViewPager viewPager = list.get(index).get();
            if (viewPager != null) {
                // Wraps to the first page. Example: with 3 pages, page 2 moves to 0. The adapter
                // count must not be 0, so lmBlockSuccess registers only non-empty organization
                // lists.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
                // Each tick schedules the next one, and the loop for an index ends only when its
                // pager has been collected.
                Message message = new Message();
                message.what = index;
                sendMessageDelayed(message, 5000);
            }
        }

        void startRepeat(int position) {
            Message message = new Message();
            message.what = position;
            sendMessageDelayed(message, 5000);
        }
    }

    @Override
    public void initCarNumber(String response) {
        // Commas are stripped before parsing, so "123,456" becomes 123456. Any other non-digit
        // text makes Integer.valueOf throw NumberFormatException.
        RollingNumberTextView textView = (RollingNumberTextView) mCarNumber.findViewById(R.id.textview_rolling_number_principal);
        response = response.replaceAll(",", ""); // 去掉“,”
        textView.setTargetNumber(Integer.valueOf(response));
        textView.play();
    }

    @Override
    public void setRegion(String region) {
        // Writes the region into the same view that acts as the nearby "more" button.
        mNearBy.setText(region);
    }

    @Override
    public void rmBlockStart() {
    }

    @Override
    public void rmBlockSuccess(ExposeEntity exposes) {
    }

    @Override
    public void rmBlockFail() {
    }

    @Override
    public void newsBlockSuccess(List<HomeNewsList.HomeNewsEntity> newsList) {
        // Skipped while detached, since the animations and views need a context.
        if (isAdded()) {
            mNewsBlock.blockSuccess();
            final ViewFlipper vf = (ViewFlipper) mNews.findViewById(R.id.flip);
            vf.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_news_in));
            vf.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_news_out));

            // 每頁顯示兩條消息
            for (int i = 0; i < newsList.size(); i += 2) {
                final LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                final HomeNewsList.HomeNewsEntity entity = newsList.get(i);
                final LinearLayout ll = new LinearLayout(getContext());// 建立一個LinearLayout
                ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);

                ImageView imgIcon = new ImageView(getContext());
                imgIcon.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())));
                ImageLoaderUtil.displayImage(entity.getIcon(), imgIcon);
                TextView tv = new TextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                // The 10 is raw pixels, not dp, while the icon is sized in dp.
                lp.leftMargin = 10;

                tv.setLayoutParams(lp);
                // The single-argument setTextSize uses sp units.
                tv.setTextSize(13);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setTextColor(Color.parseColor("#444444"));
                tv.setText(entity.getContent());

                /**
                 * 强制显示至多一行，超过显示省略号
                 */
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);

                ll.addView(imgIcon);
                ll.addView(tv);

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // URLs starting with "tc" open directly, and URLs starting with "http" are
                        // wrapped unencoded into the app's web route. Any other URL makes the tap
                        // do nothing.
                        if (entity.getUrl().startsWith("tc")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl()));
                            startActivity(intent);
                        } else if (entity.getUrl().startsWith("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/web?url=" + entity.getUrl()));
                            startActivity(intent);
                        }
                    }
                });
                linearLayout.addView(ll);

                // The second row is added only when a next item exists, with a 5dp gap above it.
                int next = i + 1;
                if (next < newsList.size()) {
                    final HomeNewsList.HomeNewsEntity next_entity = newsList.get(i + 1);
                    final LinearLayout ll1 = new LinearLayout(getContext());// 建立一個LinearLayout
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    ll1.setLayoutParams(params);
                    ll1.setOrientation(LinearLayout.HORIZONTAL);
                    ll1.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView imgIcon1 = new ImageView(getContext());
                    imgIcon1.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())));
                    ImageLoaderUtil.displayImage(next_entity.getIcon(), imgIcon1);
                    TextView tv1 = new TextView(getContext());

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    lp1.leftMargin = 10;
                    tv1.setLayoutParams(lp1);
                    tv1.setTextSize(13);
                    tv1.setGravity(Gravity.CENTER_VERTICAL);
                    tv1.setSingleLine();
                    tv1.setTextColor(Color.parseColor("#444444"));
                    tv1.setText(next_entity.getContent());

                    /**
                     * 强制显示至多一行，超过显示省略号
                     */
                    tv1.setSingleLine();
                    tv1.setEllipsize(TextUtils.TruncateAt.END);

                    ll1.addView(imgIcon1);
                    ll1.addView(tv1);

                    ll1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same routing as the first row: tc opens directly, http goes through
                            // the web route, anything else is ignored.
                            if (next_entity.getUrl().startsWith("tc")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(next_entity.getUrl()));
                                startActivity(intent);
                            } else if (next_entity.getUrl().startsWith("http")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/web?url=" + next_entity.getUrl()));
                                startActivity(intent);
                            }
                        }
                    });

                    linearLayout.addView(ll1);
                }
                //將新的View增加到ViewFlipper當中
                vf.addView(linearLayout);
            }
            // Flipping starts only with at least two pages. One page stays still, although onStart
            // may start flipping it later.
            if (vf.getChildCount() > 1) {
                vf.startFlipping();
            }
        }
    }

    @Override
    public void newsBlockStart() {
        mNewsBlock.blockLoading();
    }

    @Override
    public void newsBlockFailure(String errorMessage) {
        mNewsBlock.blockFail(errorMessage);
    }

    @Override
    public void ten(String img, final String cityUrl) {
        // The click handler is attached before the context check, so the banner stays clickable
        // even when its image load is skipped.
        ImageView imageView = mTen.findViewById(R.id.image_ploy);
        imageView.setOnClickListener(v -> {
            // URLs with the app scheme open directly. Any other URL is logged as a campaign entry
            // event and opened in GoodsTopActivity.
            if (cityUrl.contains("tc://8891")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cityUrl)));
            } else {
                //追蹤購車節 首頁活動入口
                GaTimeStat.gaEvent("購車節首頁活動頁入口", "廣告條購車節導航", null);
                GoodsTopActivity.startActivity(getContext(), cityUrl);
            }
        });
        if (getContext() == null) {
            return;
        }
        Glide.with(getContext())
                .load(img)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry out its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The guide is shown only after the banner image is ready. Returning false
                        // lets Glide still set the drawable on the view.
                        Context ct = getContext();
                        if (ct instanceof IShowGuide) {
                            ((IShowGuide) ct).showGuide(null);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void noTen() {
        // Without a campaign banner its header is removed from the list entirely.
        mPullToRefreshListView.getRefreshableView().removeHeaderView(mTen);
    }

    @Override
    public void lmBlockStart() {
        mLMBlock.blockLoading();
    }

    @Override
    public void lmBlockSuccess(final List<Datum> list) {
        // Stops if the fragment is detached, since the rows are inflated from its context.
        if (!isAdded()) {
            return;
        }
        mLMBlock.blockSuccess();
        // The block is marked as loaded before this check, and a null or empty list then removes
        // the whole brand header.
        if (list == null || list.size() == 0) {
            mPullToRefreshListView.getRefreshableView().removeHeaderView(mLM);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final Datum datum = list.get(i);
            // Each Datum becomes one row appended to linlay_trade. Each row has its own tab strip,
            // pager and "more" link.
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_brand_list, null);
            ViewGroup viewGroup = mLM.findViewById(R.id.linlay_trade);
            viewGroup.addView(layout);
            ((TextView) layout.findViewById(R.id.tv_type)).setText(datum.getName());
            TextView tvGov = layout.findViewById(R.id.textViewMore);
            tvGov.setText(datum.getOrganizationLabel());
            TextView more = layout.findViewById(R.id.textViewMore2);
            // The "more" text starts from the first organization, so every Datum needs at least
            // one; an empty list makes get(0) throw.
            more.setText(datum.getOrganizationList().get(0).getFieldName());
            TabLayout tabLayout = layout.findViewById(R.id.tab_layout);
            final ViewPager viewPager = layout.findViewById(R.id.view_pager);
            tvGov.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check catches a null entry at the current page but not an out-of-range
                    // index.
                    if (datum.getOrganizationList().get(viewPager.getCurrentItem()) != null) {
                        String url1 = datum.getOrganizationList().get(viewPager.getCurrentItem()).getOrganizationUrl();
                        GoodsTopActivity.startActivity(v.getContext(), url1);
                        GaTimeStat.gaEvent("首頁", datum.getOrganizationList().get(viewPager.getCurrentItem()).getName() + "專管入口", "", 0);
                    }
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the "more" text in step with the page shown.
                    more.setText(datum.getOrganizationList().get(position).getFieldName());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setAdapter(new ZGAdapter(datum.getOrganizationList()));
            // setupWithViewPager creates one tab per adapter page, so getTabAt(d) relies on
            // ZGAdapter having one page per organization.
            tabLayout.setupWithViewPager(viewPager);
            // holder is a shared scratch field. Each use wraps a fresh ViewHolder around one tab's
            // custom view, so no earlier value is relied on.
            holder = null;
            for (int d = 0; d < datum.getOrganizationList().size(); d++) {
                TabLayout.Tab tab = tabLayout.getTabAt(d);
                tab.setCustomView(R.layout.tablayout_item);
                holder = new ViewHolder(tab.getCustomView());
                holder.textView.setText(datum.getOrganizationList().get(d).getName());
                // The first tab starts in the selected style (20sp, line shown) because the pager
                // opens on page 0; the other tabs use 17sp with the line hidden.
                if (d == 0) {
                    holder.textView.setSelected(true);
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    holder.line.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setSelected(false);
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.line.setVisibility(View.INVISIBLE);
                }

            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selection restyles only the affected tab; onTabUnselected restores the other
                    // tab's smaller style.
                    holder = new ViewHolder(tab.getCustomView());
                    holder.textView.setSelected(true);
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    holder.line.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    holder = new ViewHolder(tab.getCustomView());
                    holder.textView.setSelected(false);
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.line.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            layout.findViewById(R.id.textViewMore2).setOnClickListener(v -> {
                // Factory type 1 must produce a MoreChoice, or this cast throws. The choice
                // carries the Datum's field key and the current organization's id, with view id
                // -4.
                final MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                choice.setParams(datum.getFieldKey());
                choice.setParamsValue(datum.getOrganizationList().get(viewPager.getCurrentItem()).getId());
                choice.setType("MORE");
                choice.setDisplay(datum.getOrganizationList().get(viewPager.getCurrentItem()).getName());
                choice.setViewId(-4);
                navigateToBuy(choice);
                //追踪大厂组织条例首页更多
                GaTimeStat.gaEvent("首頁", "更多" + datum.getOrganizationList().get(viewPager.getCurrentItem()).getName() + "專管中古車", "", 0);
            });
            // Only non-empty pagers get auto-advance, and each is started with the loop index i as
            // its message id.
            if (datum.getOrganizationList().size() > 0) {
                repeatHandler.addViewPager(viewPager);
                repeatHandler.startRepeat(i);
            }
        }

    }

    /**
     * Wraps the text and underline views of a tablayout_item custom tab view.
     */
    private class ViewHolder {
        private View line;
        private TextView textView;

        ViewHolder(View contentView) {
            textView = (TextView) contentView.findViewById(R.id.text);
            line = contentView.findViewById(R.id.line);
        }
    }

    private ViewHolder holder;

    @Override
    public void lmBlockFail(String errorMessage) {
        mLMBlock.blockFail(errorMessage);
    }

    @Override
    public void showNumbers(String onsale, String add, String deal, String online) {
        // Without a context the ticker is skipped. Only the add and online counts go into its two
        // messages.
        if (getContext() == null) {
            return;
        }
        List<CharSequence> datas = new ArrayList<>();
        Spanned spanned = Html.fromHtml("<font color='#ffffff'>今日上新</font><font color='#FF963C'>"
                + add + "</font><font color='#ffffff'>筆物件</font>");
        datas.add(spanned);
        spanned = Html.fromHtml("<font color='#FF963C'>" + online
                + "</font><font color='#ffffff'>人正在訪問8891</font>");
        datas.add(spanned);
        // The root of fragment_home must be a FrameLayout, or this cast throws ClassCastException.
        HomeNew homeNew = new HomeNew((FrameLayout) mView);
        homeNew.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Anchors the ticker at the bottom-right of the root, passing 0, 0, 21dp and 16dp as
        // margins, and then starts it with the two messages.
        homeNew.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        homeNew.start(datas);
    }

    @Override
    public void clickAnchor() {
    }

    public void initActions() {
    }
}
