/*
 * Hosts two fragments, saved cars first and followed shops second, in a ViewPager whose tabs come
 * from a TabLayout bound to it.
 */
package com.lanvavio.car8891.optimization.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.bidding.BiddingPagerAdapter;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.shop.FavoriteShopFragment;
import com.lanvavio.car8891.view.ui.tabhost.AddFragment;

/** My favourites (/user/favorite): the saved cars and the followed shops, one tab each. */
public class CollectionActivity extends BaseActivity {

    /**
     * Static launcher that needs no extras, so callers pass only a context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ViewPager pager = findViewById(R.id.vp_collection);
        // Pages appear in the order they are added, so the cars page is tab 0 and the shops page
        // is tab 1.
        BiddingPagerAdapter adapter = new BiddingPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddFragment(), "車輛");
        adapter.addFragment(new FavoriteShopFragment(), "店家");
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tl_collection);
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and paging
        // in step.
        tabs.setupWithViewPager(pager);
    }
}
