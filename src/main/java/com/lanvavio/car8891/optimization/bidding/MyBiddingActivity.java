/*
 * Builds a screen with three bidding pages in a ViewPager that is linked to a TabLayout, plus a
 * back button and a banner image. Tab titles start from a string array resource, in the order
 * BiddingFragment, BiddingExposeFragment, BiddingHistoryFragment. The banner is scaled to the
 * view's width once layout has measured it. setTitles lets a BiddingFragment.TitlesListener caller
 * replace tab texts by position later on.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class MyBiddingActivity extends BaseActivity implements BiddingFragment.TitlesListener {
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bidding);
        mAnalyticsUtil.setOpen(false);
        ViewPager pager = findViewById(R.id.vp_my_bidding_pager);
        BiddingPagerAdapter adapter = new BiddingPagerAdapter(getSupportFragmentManager());
        // The array must hold at least three entries, because indexes 0 to 2 are read below.
        String[] pageTitles = getResources().getStringArray(R.array.bidding_titles);
        adapter.addFragment(new BiddingFragment(), pageTitles[0]);
        adapter.addFragment(new BiddingExposeFragment(), pageTitles[1]);
        adapter.addFragment(new BiddingHistoryFragment(), pageTitles[2]);

        pager.setAdapter(adapter);

        mTabLayout = findViewById(R.id.tl_my_bidding_titles);
        // setupWithViewPager creates tabs from the adapter's page titles, so tab positions follow
        // the order in which fragments were added.
        mTabLayout.setupWithViewPager(pager);

        ImageButton backView = findViewById(R.id.ib_my_bidding_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView bannerView = findViewById(R.id.iv_my_bidding_banner);
        final ImageView finalBannerView = bannerView;
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the scaling runs only once, after the view has
                // a measured width.
                finalBannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Load original banner
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_bidding_banner);
                // For example, a view 1080 px wide and a 720 by 300 bitmap give a ratio of 1.5 and
                // a scaled bitmap of 1080 by 450.
                float ratio = finalBannerView.getWidth() * 1.0f / bitmap.getWidth();
                // Scale to the banner's width, keeping the aspect ratio
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        (int)(bitmap.getWidth()*ratio),
                        (int)(bitmap.getHeight()*ratio),
                        true);
                finalBannerView.setImageBitmap(scaled);
            }
        });



    }

    @Override
    public void setTitles(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            // Title i replaces the text of tab i, so callers must pass titles in the page order
            // set in onCreate.
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
    }
}
