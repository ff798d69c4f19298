/*
 * Pager adapter over a fixed array of prepared views. Each page adds its view to the container and
 * returns that view as its key, which isViewFromObject compares by identity.
 */
package com.lanvavio.car8891.optimization.common.widget.admob;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class AdAdapter extends PagerAdapter {
    private View[] mViews;

    public AdAdapter(View[] views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view so the same instance can be added again when the page returns.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
