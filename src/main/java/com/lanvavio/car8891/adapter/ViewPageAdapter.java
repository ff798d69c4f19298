/*
 * Supplies a pager with one zoomable PhotoView per image URL and wires each page's tap to a shared
 * static flag and a Handler. Each page gets its own view, which serves as its own page key and is
 * removed again in destroyItem.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvavio.car8891.photoview.PhotoView;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.view.ui.activity.ItemGalleryActivity;

import java.util.ArrayList;

/** 大圖瀏覽：每頁一張可縮放的圖片；點擊圖片切換頂部欄的顯示，並發送what=1的消息 */
public class ViewPageAdapter extends PagerAdapter {
	private final Context mContext;
	private final ArrayList<String> mUrls;
	private final Handler mHandler;

	public ViewPageAdapter(Context context, ArrayList<String> urls, Handler handler) {
		mContext = context;
		mUrls = urls;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		// A null URL list gives no pages.
		return mUrls == null ? 0 : mUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is built with the container's context, while the image load below uses the
		// context passed to the adapter.
		PhotoView view = new PhotoView(container.getContext());
		BitmapUtil.displayImage(mUrls.get(position), view, mContext);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static flag is flipped before the message is sent, so whatever handles
				// message 1 on the handler's thread reads the new value. Two taps return the flag
				// to where it started.
				ItemGalleryActivity.flag = !ItemGalleryActivity.flag;
				mHandler.sendEmptyMessage(1);
			}
		});
		// The view fills the page in both directions and is returned as the key that
		// isViewFromObject and destroyItem receive.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
