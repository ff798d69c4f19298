/*
 * Keeps parallel lists of fragments and titles that grow together, so one index yields both a page
 * and its tab label; the pager reads the count, item and title from them.
 */
package com.lanvavio.car8891.optimization.bidding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of MyBiddingActivity, in the order they are added, each with its tab title. */
public class BiddingPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public BiddingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add all pages before the adapter is set on a pager, or call notifyDataSetChanged afterwards,
     * because getCount reads the list directly.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
