/*
 * Supplies ViewPager pages, each a zoomable PhotoView filled by Universal Image Loader from a URL
 * built out of one entry of the image path list. instantiateItem creates and adds a page, and
 * destroyItem removes it. The page key is the view itself, which is why isViewFromObject compares
 * the two by identity.
 */
package com.lanvavio.car8891.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ViewPortPageAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> images;
	private LayoutInflater inflater;
	private String image = null;
	private DisplayImageOptions options;

	public ViewPortPageAdapter(Context context, ArrayList<String> images, Handler handler) {
		this.context = context;
		this.images = images;
		inflater = LayoutInflater.from(context);
		mHandler = handler;

		// banner2 is shown while loading, for an empty URI and on failure. Images are cached in
		// memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner2)
				.showImageForEmptyUri(R.drawable.banner2)
				.showImageOnFail(R.drawable.banner2).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(0))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
		// rebuild pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final PhotoView imageView = new PhotoView(container.getContext());
		image = "http:" + images.get(position).replace("_", "_800_600_");
		image = "http:" + images.get(position).replace("_.", "_800_600.");
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The ImageLoader singleton must be initialized before displayImage is called.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader.displayImage(image, imageView, options);
		// The view is added here and returned as the page key; destroyItem later removes that same
		// object.
		container.addView(imageView);
		return imageView;
	}

	private Handler mHandler;

}
