/*
 * Feeds a pager with one full-size ImageView per URL. instantiateItem builds a view, attaches it
 * and returns that same view as the page key, and destroyItem detaches it. Because the key is the
 * view itself, isViewFromObject can match them by identity.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvavio.car8891.unit.BitmapUtil;

import java.util.ArrayList;

/** 物件圖片輪播，每頁一張圖 */
public class MyPageAdapter extends PagerAdapter {
	private final Context mContext;
	private final ArrayList<String> mUrls;

	public MyPageAdapter(Context context, ArrayList<String> urls) {
		mContext = context;
		mUrls = urls;
	}

	@Override
	public int getCount() {
		// A null URL list gives a pager with no pages.
		return mUrls == null ? 0 : mUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new ImageView is built each time the pager asks for a page, and nothing is recycled.
		// CENTER_CROP fills the page and crops whatever overflows.
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position indexes mUrls directly, so the list must keep the size reported by getCount
		// while the pager is showing it.
		BitmapUtil.displayImage(mUrls.get(position), view, mContext);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so removing it undoes exactly that
		// addView.
		container.removeView((View) object);
	}
}
