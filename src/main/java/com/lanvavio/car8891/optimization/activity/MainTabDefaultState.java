/*
 * Default tab setup for MainTabActivity. In onCreate it passes four parallel arrays (fragment
 * classes, icons, titles and tab view IDs) to the activity and builds the tab bar. Tab changes and
 * the buy and sell jumps then select a tab by array index through setCurrentTab. The activity is
 * held weakly, so each method that uses it first checks that it is still alive and otherwise does
 * nothing. onDestroy clears the reference, and later calls have no effect.
 */
package com.lanvavio.car8891.optimization.activity;

import android.content.Intent;

import com.lanvavio.car8891.optimization.buycar.BuyCarFragment;
import com.lanvavio.car8891.optimization.member.MemberFragment;
import com.lanvavio.car8891.optimization.newhome.ui.NewHomeFragment;
import com.lanvavio.car8891.optimization.sellcar.SellCarFragment;
import com.lanvavio.car8891.optimization.video.VideoChannelFragment;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 默认
 */
public class MainTabDefaultState implements IMainTabState {

    /**
     * Positions here line up with the icon, title and view-ID arrays below, and a position is also
     * the index passed to setCurrentTab.
     */
    private static final Class[] DEFAULT_FRAGMENTS = {
            NewHomeFragment.class,
            BuyCarFragment.class,
            VideoChannelFragment.class,
            SellCarFragment.class,
            MemberFragment.class
    };
    /**
     * Every tab uses the same view ID.
     */
    private static final int[] DEFAULT_TAB_VIEW_IDS = {
            2131559173,
            2131559173,
            2131559173,
            2131559173,
            2131559173
    };
    private static final int[] DEFAULT_ICONS = {
            2131820547,
            2131820545,
            2131820552,
            2131820551,
            2131820546,
    };
    /**
     * onTabChanged matches these titles literally. Positions 1 (買車) and 3 (賣車) are the indices
     * that changeToBuy and changeToSell hard-code.
     */
    private static final String[] DEFAULT_TITLES = {
            "首頁", "買車", "影片看車", "賣車", "會員中心"
    };

    /**
     * Weak, so this state does not keep the activity alive; get() returns null once the activity
     * is collected or onDestroy has run.
     */
    private WeakReference<MainTabActivity> mActivityRef;

    public MainTabDefaultState(MainTabActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            activity.setFragments(DEFAULT_FRAGMENTS, DEFAULT_ICONS, DEFAULT_TITLES, DEFAULT_TAB_VIEW_IDS);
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
        // After clearing, get() returns null, so onCreate, onTabChanged, changeToBuy and
        // changeToSell no longer reach the activity.
        mActivityRef.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTabChanged(String tabTitle) {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            // tabTitle must be non-null, because switching on a null String throws
            // NullPointerException. Each known title sends one analytics event, and an unknown
            // title sends nothing but still reaches the tab switch below.
            switch (tabTitle) {
                case "首頁":
                    GaTimeStat.gaEvent("首页底栏", "首页", null);
                    break;
                case "買車":
                    GaTimeStat.gaEvent("首页底栏", "买车", null);
                    break;
                case "影片看車":
                    GaTimeStat.gaEvent("首页底栏", "影片看車", null);
                    break;
                case "賣車":
                    GaTimeStat.gaEvent("首页底栏", "卖车", null);
                    break;
                case "會員中心":
                    GaTimeStat.gaEvent("首页底栏", "会员中心", null);
                    break;
            }
            // indexOf gives -1 for an unknown title, which falls back to tab 0. For example, "賣車"
            // selects 3 and an unmatched title selects 0.
            int index = Arrays.asList(DEFAULT_TITLES).indexOf(tabTitle);
            activity.setCurrentTab(index >= 0 && index < DEFAULT_TITLES.length ? index : 0);
        }
    }

    @Override
    public void changeToBuy() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            // Index 1 is the 買車 entry in DEFAULT_TITLES.
            activity.setCurrentTab(1);
        }
    }

    @Override
    public void changeToSell() {
        MainTabActivity activity = mActivityRef.get();
        if (activity != null) {
            // Index 3 is the 賣車 entry in DEFAULT_TITLES.
            activity.setCurrentTab(3);
        }
    }
}
