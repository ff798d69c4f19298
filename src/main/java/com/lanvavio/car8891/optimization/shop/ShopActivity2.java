/*
 * Shows a dealer's shop page as three pager tabs: selling list, credit reviews and info, each
 * handed the shop id in its arguments under KEY_ID. The shop and flow ids come from ARouter
 * injection, with a KEY_ID extra as fallback. A ShopCoverVM loads the header, and its observer
 * binds the bean, switches the top-dealer styling, builds the share dialog once and syncs the
 * collect button with favourites in ShopFavoriteDao. onClick toggles that favourite, opens sharing
 * or finishes, and onDestroy closes the DAO.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.lanvavio.car8891.databinding.ActivityShopTwoBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.ShopCoverBean;
import com.lanvavio.car8891.utils.ShareUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShareDialog;
import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity2 extends BaseActivity {

    private ActivityShopTwoBinding binding;
    @Autowired(name = "shop_id")
    String shopId;
    @Autowired
    String flowId;

    private boolean real;
    private ShareUtil shareUtil;
    private CallbackManager callbackManager;
    private TextView text;
    private ImageView img;
    private ShopCoverVM vm;
    private ShareDialog shareDialog;
    private ShopFavoriteDao dao;
    private View collect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before shopId and flowId are read below, because it fills them from the
        // "shop_id" and "flowId" extras.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_two);
        TabLayout tab = findViewById(R.id.tab_layout);
        ViewPager vp = findViewById(R.id.view_pager);
        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The selling tab also receives flowId through its constructor. Its KEY_ID argument is
        // added once shopId is settled.
        Fragment sale = new ShopSellingFragment(flowId);

        Bundle bundle = new Bundle();
        // Callers that pass only KEY_ID still work. The fallback runs before any tab's arguments
        // are built, so all three get the same id.
        if (shopId == null)
            shopId = getIntent().getStringExtra("KEY_ID");
        bundle.putString("KEY_ID", shopId);
        sale.setArguments(bundle);

        list.add(sale);
        titles.add("在售車輛");
        ShopCreditFragment credit = new ShopCreditFragment();
        Bundle credBundle = new Bundle();
        credBundle.putString("KEY_ID", shopId);
        credit.setArguments(credBundle);
        list.add(credit);
        titles.add("信用評價");

        Fragment info = new ShopInfoFragment();
        Bundle infoBundle = new Bundle();
        infoBundle.putString("KEY_ID", shopId);
        info.setArguments(infoBundle);
        list.add(info);
        titles.add("車商信息");

        // Fragments and titles are paired by index, so the two lists must stay in the same order.
        vp.setAdapter(new ShopPagerAdapter(list, titles, getSupportFragmentManager()));
        tab.setupWithViewPager(vp);
        //设置tab选项间距
        ViewGroup slidingTabStrip = (ViewGroup) tab.getChildAt(0);
        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            View v = slidingTabStrip.getChildAt(i);
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = 60;
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = 60;
        }
        tab.requestLayout();
        img = findViewById(R.id.img_collect);
        text = findViewById(R.id.tv_collect);
        collect = findViewById(R.id.ll_collect);
        // Collect stays unclickable until the first cover arrives, because onClick relies on real
        // and on vm.data holding a value.
        collect.setClickable(false);
        // One CallbackManager is shared by ShareUtil and onActivityResult so the Facebook SDK can
        // deliver share results.
        callbackManager = CallbackManager.Factory.create();
        shareUtil = new ShareUtil(this, callbackManager);
        dao = new ShopFavoriteDao(this);
        vm = new ShopCoverVM(getApplication());
        vm.data.observe(this, new Observer<ShopCoverBean>() {
            @Override
            public void onChanged(final ShopCoverBean shopCoverBean) {
                binding.setCoverBean(shopCoverBean);
                // Kept for onClick, which picks the collect background from it.
                real = shopCoverBean.getIsTopdealer();
                setReUI(real);
                // Built on the first emission only, so its share callbacks keep using that first
                // bean's link and shop name.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(ShopActivity2.this, new ShareDialog.ExitCallback() {
                        @Override
                        public void closeshare() {
                            shareDialog.cancel();
                        }

                        @Override
                        public void shareline() {
                            shareUtil.shareLine(shopCoverBean.getShareLink(), shopCoverBean.getShopName() + "-8891中古車交易網");
                        }

                        @Override
                        public void sharefacebook() {
                            shareUtil.shareFacebook(ShopActivity2.this, shopCoverBean.getShareLink());
                        }
                    });
                }
                // Local favourites set the button's starting state. Activated marks it collected,
                // and onClick reads that flag to choose between removing and adding.
                if (dao.has(shopId)) {
                    img.setImageResource(R.mipmap.collected);
                    text.setText("已收藏");
                    text.setTextColor(Color.parseColor("#F87F15"));
                    collect.setBackgroundResource(real ? R.drawable.btn_collected : R.drawable.btn_collected_unable);
                    collect.setActivated(true);
                } else {
                    // When not collected, the icon depends on the top-dealer flag; the text and
                    // colour are the same either way.
                    if (shopCoverBean.getIsTopdealer()) {
                        img.setImageResource(R.mipmap.collect_selected);
                        text.setText("收藏");
                        text.setTextColor(Color.parseColor("#765300"));
                    } else {
                        img.setImageResource(R.mipmap.collect_unselected);
                        text.setText("收藏");
                        text.setTextColor(Color.parseColor("#765300"));
                    }
                }
                collect.setClickable(true);
            }
        });
        vm.getCover(shopId);

    }


    /**
     * Switches the header between two palettes by the top-dealer flag: drawable backgrounds and
     * #765300 text for top dealers, white and #333333 otherwise.
     */
    private void setReUI(boolean isReal) {
        findViewById(R.id.constraint).setBackground(isReal ? ContextCompat.getDrawable(this, R.drawable.conner_bg) : new ColorDrawable(Color.WHITE));
        findViewById(R.id.ll_collect).setBackground(ContextCompat.getDrawable(this, isReal ? R.drawable.btn_collect_selected : R.drawable.btn_collect));
        ((TextView) findViewById(R.id.tv_title)).setTextColor(isReal ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.tv_name)).setTextColor(isReal ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.tv_num)).setTextColor(isReal ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.tv_address)).setTextColor(isReal ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.tv_collect)).setTextColor(isReal ? Color.parseColor("#765300") : Color.parseColor("#333333"));
    }

    /**
     * Handles the collect, share and back views. For collect, an activated view means the shop is
     * stored, so the tap deletes it and restores the uncollected look. Otherwise it adds the shop
     * and shows the collected look, and each branch records an analytics event.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                if (view.isActivated()) {
                    dao.delete(shopId);
                    text.setText("收藏");
                    view.setBackgroundResource(real ? R.drawable.btn_collect_selected : R.drawable.btn_collect);
                    text.setTextColor(Color.parseColor("#765300"));
                    // getValue is not null here because the view only becomes clickable after the
                    // observer has received a cover.
                    img.setImageResource(vm.data.getValue().getIsTopdealer() ? R.mipmap.collect_selected : R.mipmap.collect_unselected);
                    view.setActivated(false);
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪取消收藏", null, 0L);
                } else {
                    dao.add(shopId);
                    text.setText("已收藏");
                    text.setTextColor(Color.parseColor("#F87F15"));
                    view.setBackgroundResource(real ? R.drawable.btn_collected : R.drawable.btn_collected_unable);
                    img.setImageResource(R.mipmap.collected);
                    view.setActivated(true);
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪收藏", null, 0L);
                }
                break;
            case R.id.img_share:
                // A share tap before the first cover has loaded does nothing.
                if (shareDialog != null) {
                    shareDialog.show();
                    mAnalyticsUtil.trackEvent("店鋪頁", "店鋪分享", null, 0L);
                }
                break;
            case R.id.img_back:
                finish();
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
        // The DAO opened in onCreate is closed here, before the superclass tears down.
        dao.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager so share dialogs started through
        // ShareUtil can report back.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
