/*
 * Binds a member's listings into rows for buying top placement. Each bind sets the browse count,
 * update time, number, title and price. A listing whose top value is 1 shows the top badge and a
 * second label in place of the buy button. The buy button opens GoodsOpenActivity with a bundle
 * holding the page title, the purchase API constant and the listing id, then logs an event through
 * GaTimeStat.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GoodsTopListAdapter extends BaseAdapter {

	private List<MemberGoods> goodss;

	private Context mContext;

	private LayoutInflater inflater;

	private DisplayImageOptions options;

	public GoodsTopListAdapter(Context mContext, List<MemberGoods> goodss) {
		this.goodss = goodss;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// Uses one placeholder drawable for loading, an empty address and failure, caches in
		// memory and on disk, and decodes as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(2131231892)
				.showImageForEmptyUri(2131231892)
				.showImageOnFail(2131231892)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(0))
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return goodss == null ? 0 : goodss.size();
	}

	@Override
	public MemberGoods getItem(int position) {
		// Returns null for a null or empty list; in other cases an out-of-range position throws
		// from List.get.
		if (goodss == null || goodss.size() == 0) {
			return null;
		}
		return goodss.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MemberGoods goods = goodss.get(position);

		// On first use a row inflates the layout and caches its views in the tag; reused rows only
		// rebind.
		if (convertView == null) {
			convertView = inflater.inflate(2131558579, null);
			viewHolder = new ViewHolder();
			viewHolder.browseCount = (TextView) convertView
					.findViewById(2131363318);
			viewHolder.volTime = (TextView) convertView
					.findViewById(2131363304);
			viewHolder.number = (TextView) convertView
					.findViewById(2131363301);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(2131363298);
			viewHolder.introduce = (TextView) convertView
					.findViewById(2131363299);
			viewHolder.price = (TextView) convertView
					.findViewById(2131363302);

			viewHolder.goodsTop = (TextView) convertView
					.findViewById(2131363303);
			viewHolder.goodsBuy = (TextView) convertView
					.findViewById(2131363296);
			viewHolder.goodsBuy2 = (TextView) convertView
					.findViewById(2131363297);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These labels are set on every bind, so recycled rows never keep text from an earlier
		// listing; for id 88 the number reads 編號:S88.
		viewHolder.browseCount.setText(goods.getshowNum());
		viewHolder.volTime.setText("更新:" + goods.getRenew());
		viewHolder.number.setText("編號:S" + goods.getId());
		viewHolder.introduce.setText(goods.getTitle());

		// Same price rules as the manager list: 電洽 as is, slashes removed for paused or reserved
		// listings, and 萬 appended to anything else.
		if (goods.getPrice().equals("電洽")) {
			viewHolder.price.setText(goods.getPrice());
		} else if (goods.getPrice().contains("暫停出售")
				|| goods.getPrice().contains("已收訂")) {
			viewHolder.price.setText(goods.getPrice().replace("/", ""));
		} else {
			viewHolder.price.setText(goods.getPrice() + "萬");
		}

		//判断物件置顶
		if (goods.getTop() == 1) {
			viewHolder.goodsTop.setVisibility(View.VISIBLE);
			viewHolder.goodsBuy2.setVisibility(View.VISIBLE);
			viewHolder.goodsBuy.setVisibility(View.GONE);
		} else {
			viewHolder.goodsTop.setVisibility(View.GONE);
			viewHolder.goodsBuy2.setVisibility(View.GONE);
			viewHolder.goodsBuy.setVisibility(View.VISIBLE);
		}

		BitmapUtil.displayImage(goods.getImage(), viewHolder.imageView, mContext);

		// A new listener on each bind keeps goods matched to the row's current listing.
		viewHolder.goodsBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsOpenActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("opengoodstitle", "物件置頂");
				bundle.putString("goodsbuyapi", Constant.MEMBER_BUYGOODSTOP);
				// The listing id goes in as an int inside the bundle, which travels under the
				// "bundle" extra.
				bundle.putInt("goodsId", goods.getId());
				intent.putExtra("bundle", bundle);
				mContext.startActivity(intent);
				// The event is logged once the launch has been requested.
				GaTimeStat.gaEvent("購買置頂頁" , "點擊購買",null);
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's views so reused rows bind without lookups.
	 */
	class ViewHolder {

		public TextView browseCount;

		public TextView volTime;

		public ImageView imageView;

		public TextView introduce;

		public TextView price;

		public TextView number;

		public TextView goodsTop;

		public TextView goodsBuy;

		public TextView goodsBuy2;
	}
}
