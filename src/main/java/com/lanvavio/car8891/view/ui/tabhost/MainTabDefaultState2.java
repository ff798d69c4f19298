/*
 * Supplies the four-tab layout for MainTabActivity: on create it passes the activity parallel
 * arrays of fragment classes, raw icon resources, titles and tab layout ids, then asks it to build
 * the tab views. Tab changes arrive as title strings. Each known title logs an analytics event,
 * and the title's position in the title array selects the tab. The activity is held through a weak
 * reference, so each callback first checks that it is still there and does nothing once it is gone
 * or after onDestroy clears the reference.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.content.Intent;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.activity.IMainTabState;
import com.lanvavio.car8891.optimization.buycar.BuyCarFragment2;
import com.lanvavio.car8891.optimization.home.HomeFragment2;
import com.lanvavio.car8891.optimization.member.MemberFragment;
import com.lanvavio.car8891.optimization.sellcar.SellCarFragment;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class MainTabDefaultState2 implements IMainTabState{
    /**
     * The four arrays are parallel: index i in each describes the same tab, so reordering one
     * array without the others pairs fragments with the wrong icon, title or layout.
     */
    private static final Class[] DEFAULT_FRAGMENTS = new Class[]{HomeFragment2.class, BuyCarFragment2.class, SellCarFragment.class,
            MemberFragment.class};
    private static final int[] DEFAULT_ICONS = new int[]{R.raw.tab_home, R.raw.tab_buy_car, R.raw.tab_sell_car, R.raw.tab_member};
    private static final int[] DEFAULT_TAB_VIEW_IDS = new int[]{R.layout.tabbar_6, R.layout.tabbar_6, R.layout.tabbar_6, R.layout.tabbar_6};
    /**
     * These titles also serve as tab ids, and onTabChanged matches incoming ids against these
     * exact strings.
     */
    private static final String[] DEFAULT_TITLES = new String[]{
            "首頁", "買車", "賣車", "會員中心"
    };
    private WeakReference<MainTabActivity> mActivityRef;

    public MainTabDefaultState2(MainTabActivity mActivity) {
        mActivityRef = new WeakReference<>(mActivity);
    }

    @Override
    public void onCreate() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            activity.setFragments(DEFAULT_FRAGMENTS, DEFAULT_ICONS,
                    DEFAULT_TITLES, DEFAULT_TAB_VIEW_IDS);
            activity.setupTabView();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // After the reference is cleared, every later callback finds no activity and does nothing.
        mActivityRef.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTabChanged(String tabId) {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            // The switch only logs analytics; an id that matches none of the four titles logs
            // nothing but still reaches the tab switch below.
            switch (tabId) {
                case "首頁":
                    GaTimeStat.gaEvent("首页底栏", "首页", null);
                    break;
                case "買車":
                    GaTimeStat.gaEvent("首页底栏", "买车", null);
                    break;
                case "賣車":
                    GaTimeStat.gaEvent("首页底栏", "卖车", null);
                    break;
                case "會員中心":
                    GaTimeStat.gaEvent("首页底栏", "会员中心", null);
                    break;
            }
            // The id's position in the titles picks the tab: "賣車" gives 2, and an unknown id gives
            // -1 from indexOf, which falls back to 0, the home tab.
            int index = Arrays.asList(DEFAULT_TITLES).indexOf(tabId);
            if (index < 0 || index >= DEFAULT_TITLES.length) {
                index = 0;
            }
            activity.setCurrentTab(index);
        }
    }

    @Override
    public void changeToBuy() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            // Index 1 is BuyCarFragment2 in DEFAULT_FRAGMENTS, and index 2 below is
            // SellCarFragment.
            activity.setCurrentTab(1);
        }
    }

    @Override
    public void changeToSell() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            activity.setCurrentTab(2);
        }
    }

}
