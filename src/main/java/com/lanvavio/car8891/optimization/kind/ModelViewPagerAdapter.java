/*
 * Pager adapter over a fixed array of prebuilt page views, with one title per page. Pages are
 * added to the container when instantiated and removed when destroyed. Each page view serves as
 * its own key object, which isViewFromObject compares by identity. titles must be at least as long
 * as views.
 */
package com.lanvavio.car8891.optimization.kind;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ModelViewPagerAdapter extends PagerAdapter {

    private View[] mViews;
    private String[] mTitles;

    public ModelViewPagerAdapter(View[] views, String[] titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
