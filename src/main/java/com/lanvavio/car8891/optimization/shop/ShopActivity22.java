/*
 * Shows one dealer's shop page: a header bound to cover data, a favorite toggle, a share dialog,
 * and a three-tab pager whose fragments each get the shop id under "KEY_ID". onCreate resolves
 * shopId and builds the tabs, then asks ShopCoverVM for cover data. The observer on that LiveData
 * styles the header, reads the favorite state from ShopFavoriteDao, builds the share dialog and
 * fills the coupon view. onClick later toggles the favorite in the dao and in the same views, and
 * depends on cover data having arrived first.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.ShopFavoriteDao;
import com.lanvavio.car8891.databinding.ActivityShopTwoTwoBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopCoverBean;
import com.lanvavio.car8891.optimization.detail.DetailYearView;
import com.lanvavio.car8891.utils.ShareUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShareDialog;
import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity22 extends BaseActivity {

    // Filled from the "shop_id" extra by ShopActivity22$$ARouter$$Autowired
    String shopId;
    private ActivityShopTwoTwoBinding binding;

    private ImageView img;
    private TextView text;

    private ShopFavoriteDao dao;
    private ShopCoverVM vm;

    /**
     * Favorite toggle. Its activated state mirrors whether shopId is stored in dao, and it stays
     * unclickable until cover data arrives.
     */
    private View collect;

    private ShareUtil shareUtil;
    private CallbackManager callbackManager;

    /**
     * True when the cover bean reports a top dealer; it picks the alternate drawables and colors
     * in setReUI and onClick.
     */
    private boolean real;

    private DetailYearView yearView;
    /**
     * Created on the first cover update, so it is null before then and the share button does
     * nothing.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before shopId is read, because injection fills it from the "shop_id" extra.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_two_two);
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.vp);
        List<Fragment> fragments = new ArrayList<>();
        List<String> pTitles = new ArrayList<>();
        Fragment fragment = new ShopSellingFragment(null);
        Bundle sellingBundle = new Bundle();
        // Falls back to the "KEY_ID" extra, which can arrive when ShopActivityProxy forwards its
        // extras because it had no "shop_id".
        if (shopId == null)
            shopId = getIntent().getStringExtra("KEY_ID");
        sellingBundle.putString("KEY_ID", shopId);
        fragment.setArguments(sellingBundle);
        fragments.add(fragment);
        pTitles.add("在售車輛");
        Fragment creditFragment = new ShopCreditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", shopId);
        creditFragment.setArguments(bundle);
        fragments.add(creditFragment);
        pTitles.add("信用評價");
        Fragment infoFragment = new ShopInfoFragment();
        Bundle infoBundle = new Bundle();
        infoBundle.putString("KEY_ID", shopId);
        infoFragment.setArguments(infoBundle);
        fragments.add(infoFragment);
        pTitles.add("車商信息");
        // Tab order follows list order, so fragments and titles must be added at matching
        // positions.
        ShopPagerAdapter adapter = new ShopPagerAdapter(fragments, pTitles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The first child of TabLayout holds one view per tab. These views exist only after
        // setupWithViewPager, so this step must follow it.
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) tab.getLayoutParams());
            // Margins are set in raw pixels, not dp.
            layoutParams.leftMargin = 60;
            layoutParams.rightMargin = 60;
        }
        // Lays the strip out again so the changed margins take effect.
        tabLayout.requestLayout();
        img = findViewById(R.id.imageView27);
        text = findViewById(R.id.headerListTitle6);
        collect = findViewById(R.id.onItemClicked);
        // Disabled until the first cover update, because onClick reads vm.data.getValue() and
        // would find no bean before then.
        collect.setClickable(false);
        // The same callback manager is handed to ShareUtil and receives onActivityResult, which
        // routes Facebook share results back.
        callbackManager = CallbackManager.Factory.create();
        shareUtil = new ShareUtil(this, callbackManager);
        dao = new ShopFavoriteDao(this);
        yearView = findViewById(R.id.year_list);
        vm = new ShopCoverVM(getApplication());
        vm.data.observe(this, new Observer<ShopCoverBean>() {
            @Override
            public void onChanged(ShopCoverBean shopCoverBean) {
                binding.setCoverBean(shopCoverBean);
                real = shopCoverBean.getIsTopdealer();
                // Header styling runs first. The favorite branch below then overrides the toggle
                // background and label color that it set.
                setReUI(real);
                // The dialog is built once, so its share actions keep the link and name of the
                // first bean delivered.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(ShopActivity22.this, new ShareDialog.ExitCallback() {
                        @Override
                        public void sharefacebook() {
                            shareUtil.shareFacebook(ShopActivity22.this, shopCoverBean.getShareLink());
                        }

                        @Override
                        public void shareline() {
                            shareUtil.shareLine(shopCoverBean.getShareLink(), shopCoverBean.getShopName() + "-8891中古車交易網");
                        }

                        @Override
                        public void closeshare() {
                            shareDialog.cancel();
                        }
                    });
                }
                // Favorite state comes from the local dao, not the bean. Setting activated to true
                // makes the next click remove the favorite.
                if (dao.has(shopId)) {
                    img.setImageResource(R.drawable.icon_like_checked_default);
                    text.setText("已收藏");
                    text.setTextColor(Color.parseColor("#F87F15"));
                    collect.setBackgroundResource(real ? R.drawable.shop_follow_s : R.drawable.shop_follow_2);
                    collect.setActivated(true);
                } else {
                    // Only the icon differs between these branches. Both set the same label and
                    // the same color, replacing the color setReUI chose.
                    if (shopCoverBean.getIsTopdealer()) {
                        img.setImageResource(R.drawable.icon_like_default2);
                        text.setText("收藏");
                        text.setTextColor(Color.parseColor("#765300"));
                    } else {
                        img.setImageResource(R.drawable.icon_like_default);
                        text.setText("收藏");
                        text.setTextColor(Color.parseColor("#765300"));
                    }
                }
                collect.setClickable(true);
                CarDetailJsonEntity.ActiveData activeData = shopCoverBean.getActiveData();
                // Hides the coupon view when the active string is null or empty, or when no active
                // data came.
                if (TextUtils.isEmpty(shopCoverBean.getActive()) || activeData == null) {
                    yearView.setVisibility(View.GONE);
                } else {
                    yearView.clickCoupon(activeData.getReceiveUrl());
                    List<View> views = new ArrayList<>();
                    // getRebeat() is rechecked on every pass. A null list yields no tags, but the
                    // view is still shown. Example: two entries give two TextViews, each reading
                    // its tag followed by its content.
                    for (int i = 0; (activeData.getRebeat() != null && i < activeData.getRebeat().size()); i++) {
                        TextView rebeatRule = new TextView(ShopActivity22.this);
                        rebeatRule.setBackgroundResource(R.drawable.detail_brand_shape_1);
                        rebeatRule.setPadding(4, 2, 4, 2);
                        rebeatRule.setTextSize(12);
                        rebeatRule.setTextColor(Color.parseColor("#FFF11313"));
                        rebeatRule.setText(activeData.getRebeat().get(i).getTag() +
                                activeData.getRebeat().get(i).getContent());
                        views.add(rebeatRule);
                    }
                    yearView.addCoupons(views);
                    yearView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts the cover load; its result reaches the observer above.
        vm.getCover(shopId);
    }

    /**
     * Recolors the header background, the follow button and the title texts, for top dealers when
     * real is true and for other shops otherwise.
     */
    private void setReUI(boolean real) {
        findViewById(R.id.layoutCounter).setBackground((real ? ContextCompat.getDrawable(this, R.drawable.red_button_stroke_r10_top_job_n) : new ColorDrawable(Color.WHITE)));
        findViewById(R.id.onItemClicked).setBackground((real ? ContextCompat.getDrawable(this, R.drawable.shop_follow_n) : ContextCompat.getDrawable(this, R.drawable.shop_follow)));
        ((TextView) findViewById(R.id.headerListTitle5)).setTextColor((real ? Color.parseColor("#765300") : Color.parseColor("#333333")));
        ((TextView) findViewById(R.id.headerListTitle)).setTextColor((real ? Color.parseColor("#765300") : Color.parseColor("#333333")));
        ((TextView) findViewById(R.id.headerListTitle4)).setTextColor((real ? Color.parseColor("#765300") : Color.parseColor("#333333")));
        ((TextView) findViewById(R.id.headerListTitle5_1)).setTextColor((real ? Color.parseColor("#765300") : Color.parseColor("#333333")));
        text.setTextColor((real ? Color.parseColor("#765300") : Color.parseColor("#333333")));
    }

    /**
     * Dispatches by view id. The follow case flips dao membership and view state together, so
     * activated keeps matching the dao.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onItemClicked:
                if (view.isActivated()) {
                    dao.delete(shopId);
                    text.setText("收藏");
                    view.setBackgroundResource(real ? R.drawable.shop_follow_n : R.drawable.shop_follow);
                    text.setTextColor(Color.parseColor("#765300"));
                    // A bean is present here because the toggle becomes clickable only after the
                    // first value is set.
                    img.setImageResource(vm.data.getValue().getIsTopdealer() ? R.drawable.icon_like_default2 : R.drawable.icon_like_default);
                    view.setActivated(false);
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪取消收藏", null, 0L);
                } else {
                    dao.add(shopId);
                    text.setText("已收藏");
                    text.setTextColor(Color.parseColor("#F87F15"));
                    view.setBackgroundResource(real ? R.drawable.shop_follow_s : R.drawable.shop_follow_2);
                    img.setImageResource(R.drawable.icon_like_checked_default);
                    view.setActivated(true);
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪收藏", null, 0L);
                }
                break;
            case R.id.button10:
                finish();
                break;
            case R.id.share_btn:
                if (shareDialog != null) {
                    shareDialog.show();
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪分享", null, 0L);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the dao opened in onCreate before the activity is torn down.
        dao.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the callback manager so the share callbacks registered through
        // ShareUtil can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
