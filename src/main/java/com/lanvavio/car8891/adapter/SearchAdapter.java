/*
 * Pages through a list of Advertisement banners, creating one ImageView per page and loading its
 * picture with xUtils BitmapUtils. Each page view is added to the container in instantiateItem,
 * removed in destroyItem, and used as its own page key. A tap on a banner with a non-empty API
 * address posts a message with what 1 and that address to the Handler supplied by the caller.
 */
package com.lanvavio.car8891.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.Advertisement;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class SearchAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Advertisement> ads;
	private ImageView imageView;
	private Handler mHandler;
	/**
	 * Holds the address of the most recently tapped banner and is shared by every page's listener.
	 */
	private String activity_url = "";
	
	public SearchAdapter(Context context, ArrayList<Advertisement> images,Handler mHandler) {
		super();
		this.context = context;
		this.ads = images;
		this.inflater = inflater;
		this.inflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		return ads == null ? 0 : ads.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the page view itself as its key object.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
		// that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@TargetApi(11)
	@SuppressLint("InlinedApi")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A new BitmapUtils is built for each page, with a memory cache, a read timeout of 3000,
		// the original image shown, and the carnew_photo drawable used both while loading and on
		// failure.
		BitmapUtils bitmapUtils=new BitmapUtils(context);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDefaultReadTimeout(3000);
		bitmapUtils.configDefaultLoadingImage(R.drawable.carnew_photo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.carnew_photo);
		bitmapUtils.configDefaultShowOriginal(true);
		bitmapUtils.display(imageView, ads.get(position).getImage());
		container.addView(imageView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address is read at tap time from the captured position, so it reflects
				// whatever entry the list holds at that index then.
				activity_url = ads.get(position).getApi();
				if(!activity_url.equals("")){
					Message message = new Message();
					message.what = 1;
					message.obj = activity_url;
					mHandler.sendMessage(message);
				}
			}
		});
		return imageView;
	}
}
