package com.lanvavio.car8891.optimization.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.buycar.MoreChoiceActivity;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.AdViewPager;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.data.entity.GoodRecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.HotItemEntity;
import com.lanvavio.car8891.optimization.data.entity.HotRecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.search.SearchActivity;
import com.lanvavio.car8891.optimization.shop.ShopActivity;
import com.lanvavio.car8891.optimization.shop.ShopListActivity;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;
import com.lanvavio.car8891.view.ui.activitya.CarParticularsAActivity;
import com.lanvavio.car8891.view.ui.activitya.CarSearchTXTActivity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lanvavio.car8891.view.ui.member.activity.RegisterActivity;
import com.lanvavio.car8891.view.ui.member.activity.UpdataPassworActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Home tab. A list of shops sits under five header views (ad, trade, hot, recommend, nearby). The
 * injected presenter fills each header through the view callbacks. Each header switches between
 * three children: progressBar_view while loading, its content after success, and text_refresh with
 * a retry handler after failure.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, RecommendAdapter.MoreRecommendation {
    private View mView;
    public static HomeFragment sHomeFragment;
    private IChangeTabListener mChangeTabListener;
    private View mHeaderAd;
    private View mHeaderHot;
    private View mHeaderRecommend;
    private View mHeaderNearby;
    private View mHeaderTrade;

    private PullToRefreshListView mPullToRefreshListView;
    private NearbyAdapter mAdapter;

    private LayoutInflater mInflater;
    private TextView mTextViewUnread;
    private IMLoginUtil mIMLoginUtil;

    @Inject
    HomePresenter mPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement IChangeTabListener, buy and sell navigation does nothing.
        if (activity instanceof IChangeTabListener) {
            mChangeTabListener = (IChangeTabListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment does not keep the old activity.
        mChangeTabListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, which relies on mPresenter.
        CarApplication carApplication = (CarApplication)getActivity().getApplication();
        DaggerHomeComponent.builder().appComponent(carApplication.getAppComponent())
                .homePresenterModule(new HomePresenterModule(this)).build().inject(this);
        mIMLoginUtil = new IMLoginUtil(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This static field is reassigned on every onCreateView, so it refers to the most recent
        // instance.
        sHomeFragment = this;
        // The inflated view is kept in mView and returned again on later onCreateView calls. So
        // the headers, listeners and mPresenter.onCreate run only once per fragment instance.
        if (mView == null) {
            mInflater = inflater;
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            mTextViewUnread = (TextView)mView.findViewById(R.id.textview_unread);
            //header
            ((Button)mView.findViewById(R.id.button_search)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToSearch();
                }
            });

            ImageButton btnMsg = (ImageButton)mView.findViewById(R.id.imagebutton_msg);
            btnMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnalyticsUtil.trackEvent("首頁", "即時通入口", null, 0);
                    navigateToMsg();
                }
            });

            // Inflated without a parent; the ListView attaches each one as a header.
            mHeaderAd = inflater.inflate(R.layout.header_ad, null);
            mHeaderTrade = inflater.inflate(R.layout.header_trade, null);
            mHeaderHot = inflater.inflate(R.layout.header_hot, null);
            mHeaderRecommend = inflater.inflate(R.layout.header_recommend, null);
            mHeaderNearby = inflater.inflate(R.layout.header_nearby, null);
            ((TextView)mHeaderNearby.findViewById(R.id.textview_see_shops)).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.navigateToShops();
                }
            });

            //content
            mPullToRefreshListView = (PullToRefreshListView)mView.findViewById(R.id.pulllist);
            // Pulling is disabled; the widget only serves as the list.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            ListView listView = mPullToRefreshListView.getRefreshableView();

            // Headers appear top to bottom in the order they are added.
            listView.addHeaderView(mHeaderAd);
            listView.addHeaderView(mHeaderTrade);
            listView.addHeaderView(mHeaderHot);
            listView.addHeaderView(mHeaderRecommend);
            listView.addHeaderView(mHeaderNearby);

            mAdapter = new NearbyAdapter(getActivity(), new ArrayList<ShopEntity>());
            mPullToRefreshListView.setAdapter(mAdapter);
            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position counts the five header views too. The parent's adapter is the
                    // header-wrapping adapter, so position maps straight to it. Headers added with
                    // addHeaderView(View) carry no data, so getItem returns null for them, and the
                    // null check turns header clicks into no-ops.
                    ShopEntity shopEntity = (ShopEntity)parent.getAdapter().getItem(position);
                    // Only type 1 entries open a shop. Type 2 is the placeholder row built in
                    // onActivityResult when the location prompt is declined.
                    if (shopEntity != null && shopEntity.getItemType() == 1) {
                        navigateToShop(shopEntity);
                    }
                }
            });

            mPresenter.onCreate();
        }
        return mView;
    }

    @Override
    public void initAd(String jsonAds) {
        // Presenter callbacks can arrive after the fragment is detached. Without this guard,
        // getActivity and getResources would be used while not added.
        if (!isAdded()) {return;}
        AdViewPager adViewPager = (AdViewPager)mHeaderAd.findViewById(R.id.adviewpager);
        adViewPager.setDataUrl(jsonAds);
        adViewPager.setOnAdListener(new AdViewPager.OnAdClickListener() {
            @Override
            public void onAdClick(String url) {
                GoodsTopActivity.startActivity(getActivity(), url);
            }
        });
    }

    @Override
    public void initTrade(String startPrice) {
        mHeaderTrade.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderTrade.findViewById(R.id.text_refresh).setVisibility(View.GONE);
        mHeaderTrade.findViewById(R.id.trade_layout).setVisibility(View.VISIBLE);
        ((TextView)mHeaderTrade.findViewById(R.id.text_price)).setText(startPrice);

        ((Button)mHeaderTrade.findViewById(R.id.btn_buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsUtil.trackEvent("首頁", "買車按鈕", null, 0);
                navigateToBuy(null);
            }
        });

        ((Button)mHeaderTrade.findViewById(R.id.btn_sell)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsUtil.trackEvent("首頁", "賣車按鈕", null, 0);
                navigateToSell();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with mPresenter.onStop in onStop.
        mPresenter.onStart();

        initStartPager();
        // Runs on every start, so the unread badge is refreshed and any recorded page is opened
        // each time the fragment becomes visible.
        setMessageCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void initHot(List<HotItemEntity> items) {
        if (!isAdded()) {return;}

        mHeaderHot.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderHot.findViewById(R.id.text_refresh).setVisibility(View.GONE);

        ButtonGroupView buttonGroupView = (ButtonGroupView)mHeaderHot.findViewById(R.id.btg);
        buttonGroupView.setVisibility(View.VISIBLE);

        // One button per hot item; an empty list leaves the group with no buttons.
        View[] views = new View[items.size()];
        for (int i = 0; i < views.length; i++) {
            final HotItemEntity item = items.get(i);
            views[i] = mInflater.inflate(R.layout.item_hot, buttonGroupView, false);
            ImageView imageView = (ImageView)views[i].findViewById(R.id.imageview_icon);
            TextView textView = (TextView)views[i].findViewById(R.id.textview_item);

            // Non-price items are centred vertically with 6dp of left padding. At density 2.0 that
            // is 12px; the cast drops any fraction.
            if (!item.getType().equals("price")) {
                LinearLayout layout = (LinearLayout)views[i];
                layout.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        6, getResources().getDisplayMetrics());
                views[i].setPadding(padding, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(item.getIcon())) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(item.getIcon(), imageView);
            }

            textView.setText(item.getName());
            final List<HotItemEntity.OptionEntity> optionEntities = item.getOptions();
            // A fresh choice per item, so each click listener below captures its own.
            final IChoice choice = ChoiceFactory.createChoice(0);

            // For "price", every option becomes one entry in two parallel arrays, field and value
            // at the same index. For "brand", only the first option is used, so that list must not
            // be empty. Other types leave the choice without type, display or params.
            if (item.getType().equals("price")) {
                String[] fields = new String[optionEntities.size()];
                String[] values = new String[optionEntities.size()];
                choice.setType("PRICE");
                choice.setDisplay(item.getName());
                for (int j = 0; j < optionEntities.size(); j++) {
                    fields[j] = optionEntities.get(j).getField();
                    values[j] = optionEntities.get(j).getValue();
                }
                choice.setParams(fields);
                choice.setParamsValue(values);
            } else if (item.getType().equals("brand")) {
                HotItemEntity.OptionEntity optionEntity = item.getOptions().get(0);
                choice.setType("BRAND");
                choice.setDisplay(item.getName());
                choice.setParams(optionEntity.getField());
                choice.setParamsValue(optionEntity.getValue());
            }

            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnalyticsUtil.trackEvent("首頁", "快速選擇區域", choice.getDisplay(), 0);
                    navigateToBuy(choice);
                }
            });
        }
        buttonGroupView.setViews(views);
    }

    @Override
    public void initRecommendation(List<HotRecommendEntity> hot, List<GoodRecommendEntity> good) {
        if (!isAdded()) {return;}

        mHeaderRecommend.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderRecommend.findViewById(R.id.text_refresh).setVisibility(View.GONE);

        mHeaderRecommend.findViewById(R.id.vp).setVisibility(View.VISIBLE);
        final TabLayout tabLayout = (TabLayout)mHeaderRecommend.findViewById(R.id.tablayout);
        final ViewPager viewPager = (ViewPager)mHeaderRecommend.findViewById(R.id.viewpager);
        // Key 0 is the hot tab and key 1 the good tab, in the order of the R.array.recommend
        // titles. Null inputs become empty lists.
        SparseArray<List<Object>> list = new SparseArray<>(2);
        List<Object> hotList = new ArrayList<>();
        if (hot != null) {
            hotList.addAll(hot);
        }

        List<Object> goodList = new ArrayList<>();
        if (good != null) {
            goodList.addAll(good);
        }

        list.put(0, hotList);
        list.put(1, goodList);
        RecommendAdapter recommendAdapter = new RecommendAdapter(getContext(), list,
                getResources().getStringArray(R.array.recommend));
        recommendAdapter.setMoreRecommendation(this);
        viewPager.setAdapter(recommendAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass each time a page is selected.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setTabsFromPagerAdapter(recommendAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With no hot items, the pager jumps to the good tab. This is posted to the tab layout so
        // it runs after the current setup work.
        if (hotList.size() == 0) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1);
                }
            });
        }
    }

    @Override
    public void initNearby(List<ShopEntity> entities) {
        mHeaderNearby.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderNearby.findViewById(R.id.text_refresh).setVisibility(View.GONE);

        mHeaderNearby.findViewById(R.id.frameview).setVisibility(View.VISIBLE);
        // getData returns the adapter's own list, so it is replaced in place before notifying.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    public void navigateToSearch() {
        // Request code 2 is read back in onActivityResult as a search result.
        SearchActivity.startActivity(getActivity(), this, 2);
    }

    /**
     * Already logged in: open recent chats. Stored login info: log in first and open chats only on
     * success; failure and exception are ignored. No login info: show a dialog instead.
     */
    public void navigateToMsg() {
        if (mIMLoginUtil.isLogin()) {
            startActivity(new Intent(getActivity(), RecentActivity.class));
        }else {
            if (mIMLoginUtil.getLoginInfo() != null) {
                mIMLoginUtil.login(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Intent intent = new Intent(getActivity(), RecentActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }else {
                DialogModel dialogModel = new DialogModel();
                dialogModel.showDialog(getActivity(), 2);
            }
        }
    }

    public void navigateToBuy(IChoice choice) {
        if (choice != null) {
            // The choice reaches the buy tab through the static sTemp list, added before the tab
            // switch. It is queued even when no tab listener is attached.
            BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
        }

        if (mChangeTabListener != null) {
            mChangeTabListener.changeToBuy();
        }
    }

    public void navigateToSell() {
        if (mChangeTabListener != null) {
            mChangeTabListener.changeToSell();
        }
    }

    public void navigateToShop(ShopEntity shopEntity) {
        ShopActivity.startActivity(getActivity(), shopEntity.getId());
    }

    @Override
    public void navigateToShops(Location location) {
        Intent intent = new Intent(getContext(), ShopListActivity.class);
        intent.putExtra("KEY_LOCATION", location);
        startActivity(intent);
    }

    @Override
    public void initTradeStart() {
        mHeaderTrade.findViewById(R.id.text_refresh).setVisibility(View.GONE);
        mHeaderTrade.findViewById(R.id.trade_layout).setVisibility(View.GONE);
        mHeaderTrade.findViewById(R.id.progressBar_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void initHotStart() {
        mHeaderHot.findViewById(R.id.btg).setVisibility(View.GONE);
        mHeaderHot.findViewById(R.id.text_refresh).setVisibility(View.GONE);
        mHeaderHot.findViewById(R.id.progressBar_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void initRecommendationStart() {
        mHeaderRecommend.findViewById(R.id.vp).setVisibility(View.GONE);
        mHeaderRecommend.findViewById(R.id.text_refresh).setVisibility(View.GONE);
        mHeaderRecommend.findViewById(R.id.progressBar_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void initNearbyStart() {
        mHeaderNearby.findViewById(R.id.frameview).setVisibility(View.GONE);
        mHeaderNearby.findViewById(R.id.text_refresh).setVisibility(View.GONE);
        mHeaderNearby.findViewById(R.id.progressBar_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void initTradeFailure() {
        mHeaderTrade.findViewById(R.id.trade_layout).setVisibility(View.GONE);
        mHeaderTrade.findViewById(R.id.progressBar_view).setVisibility(View.GONE);

        TextView textView = (TextView)mHeaderTrade.findViewById(R.id.text_refresh);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trade and hot share one reload call, so retrying either one reloads both.
                mPresenter.getTradeAndHot();
            }
        });
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initHotFailure() {
        mHeaderHot.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderHot.findViewById(R.id.btg).setVisibility(View.GONE);

        TextView textView = (TextView)mHeaderHot.findViewById(R.id.text_refresh);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTradeAndHot();
            }
        });
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initRecommendationFailure() {
        mHeaderRecommend.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderRecommend.findViewById(R.id.vp).setVisibility(View.GONE);
        TextView textView = (TextView)mHeaderRecommend.findViewById(R.id.text_refresh);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getRecommendation();
            }
        });
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initNearbyFailure() {
        mHeaderNearby.findViewById(R.id.progressBar_view).setVisibility(View.GONE);
        mHeaderNearby.findViewById(R.id.frameview).setVisibility(View.GONE);
        TextView textView = (TextView)mHeaderNearby.findViewById(R.id.text_refresh);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getNearbyShop();
            }
        });
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGpsDialog() {
        Intent intent = new Intent(getContext(), DialogActivity.class);
        intent.putExtra("KEY_TIP", getString(R.string.nearby_permission_hint));
        intent.putExtra("KEY_POSITIVE_TEXT", getString(R.string.go_to_set));
        // Request code 10: RESULT_OK opens the system location settings. Any other result shows a
        // single placeholder row in the nearby list.
        startActivityForResult(intent, 10);
    }

    @Override
    public Context getThisContext() {
        return getContext();
    }

    @Override
    public void navigateUp(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                IChoice choice = (IChoice)data.getParcelableExtra("RESULT_KEYWORD");
                navigateToBuy(choice);
                mAnalyticsUtil.trackEvent("首頁", "搜尋欄", choice.getDisplay(), 0);
            }
        }else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }else {
                List<ShopEntity> shopEntities = new ArrayList<>();
                ShopEntity temp = new ShopEntity();
                temp.setItemType(2);
                shopEntities.add(temp);
                initNearby(shopEntities);
            }
        }
    }

    @Override
    public void moreRecommendation() {
        // "More" in the recommendation pager switches to the buy tab without adding a condition.
        navigateToBuy(null);
    }

    public void setMessageCount() {
        // The badge is shown only for a count above zero. INVISIBLE keeps its space in the layout.
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unreadNum > 0) {
            mTextViewUnread.setText(unreadNum + "");
            mTextViewUnread.setVisibility(View.VISIBLE);
        }else {
            mTextViewUnread.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自動跳轉至記錄的頁面
     */
    private void initStartPager() {
        // -1 means no jump is pending. The key is removed after any branch runs, even when no
        // branch matched, so a recorded page opens at most once. carId is removed only by the two
        // branches that read it.
        int pageindex = TCSharedprenceMark.getInt(getActivity(), "pager_index", -1);
        if (pageindex != -1) {
            if (pageindex == Constant.CAR_PARTICULARS) {//車輛詳情
                String car_id = TCSharedprenceMark.getString(getActivity(), "carId", "");
                Bundle bundle = new Bundle();
                // The detail URL is SEARCH_MAIN followed by the stored car id.
                bundle.putString("api_particulars", Constant.SEARCH_MAIN + car_id);
                bundle.putInt("key", Constant.MAIN);
                Intent intent = new Intent(getActivity(), CarParticularsAActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                TCSharedprenceMark.remove(getActivity(), "carId");
            } else if (pageindex == Constant.CAR_SEARCHTXT) {// 汽車查詢
                String carId = TCSharedprenceMark.getString(getActivity(), "carId", "");
                Intent intent = new Intent(getActivity(), CarSearchTXTActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("carsearch_api", carId);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                TCSharedprenceMark.remove(getActivity(), "carId");
            } else if (pageindex == Constant.CAR_BRAND) {//品牌
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MAIN);
                Intent intent = new Intent(getActivity(), BrandBctivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
            } else if (pageindex == Constant.MEMBERCENTRE_LOGIN) {//登入
                Intent intent = new Intent(getActivity(), LoginActivty.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MAIN);
                // Both member flags are set to 1 before the login screen opens.
                MySharedPrence.putInt(getActivity(), MySharedPrence.MEMBER_USER, "logoutsign", 1);
                MySharedPrence.putInt(getActivity(), MySharedPrence.MEMBER_USER, "tokenflag", 1);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
            } else if (pageindex == Constant.MEMBER_REGISTER) {//注冊
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                Bundle bundle = new Bundle();
                // Registration receives MEMBERCENTRE_LOGIN as its key, while the other branches
                // pass MAIN.
                bundle.putInt("key", Constant.MEMBERCENTRE_LOGIN);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
            } else if (pageindex == Constant.MEMBERCENTRE_UPDATEPASSWORD) {//修改密碼
                Intent intent = new Intent(getActivity(), UpdataPassworActivity.class);
                startActivity(intent);
            } else if (pageindex == Constant.CAR_MORECONDITIONS) {//更多條件
                MoreChoiceActivity.startActivity(getActivity(), 1, null);
            }
            TCSharedprenceMark.remove(getActivity(), "pager_index");
        }
    }
}
