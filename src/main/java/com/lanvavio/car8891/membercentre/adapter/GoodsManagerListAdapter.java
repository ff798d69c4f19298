/*
 * Binds a member's listings into rows whose content depends on the public title field, which holds
 * the current tab name (出售中, 已成交, 待出售 or 未通過審核) and is read on every bind. getView reuses rows
 * through a ViewHolder kept in the row's tag. It formats the price, shows or hides the browse
 * count, update time, number, reasons and top badge, and wires the action text. Clicking that
 * action either opens the publish screen to edit a rejected listing, or asks the hosting context,
 * through ShowOperations, to show operations for the listing.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GoodsManagerListAdapter extends BaseAdapter {

	private List<MemberGoods> goodss;

	private Context mContext;

	private LayoutInflater inflater;
	/**
	 * Tab name compared against fixed strings in getView and in the action click; set it before
	 * the adapter is attached.
	 */
	public String title;
	private DisplayImageOptions options;

	public GoodsManagerListAdapter(Context mContext, List<MemberGoods> goodss) {
		this.goodss = goodss;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// Uses one placeholder drawable for loading, an empty address and failure; images are
		// cached in memory and on disk and decoded as RGB_565, which takes two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(2131231892)
				.showImageForEmptyUri(2131231892)
				.showImageOnFail(2131231892)
				.cacheInMemory(true).cacheOnDisk(true)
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
		// The id is the position itself, so ids change whenever rows shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MemberGoods goods = goodss.get(position);

		// On first use a row inflates the layout and caches its views in a ViewHolder stored as
		// the tag; reused rows skip every findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(2131558576, null);
			viewHolder = new ViewHolder();

			viewHolder.browseLY = (LinearLayout) convertView
					.findViewById(2131363256);
			viewHolder.browseCount = (TextView) convertView
					.findViewById(2131363255);
			viewHolder.volTime = (TextView) convertView
					.findViewById(2131363266);
			viewHolder.number = (TextView) convertView
					.findViewById(2131363262);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(2131363259);
			viewHolder.introduce = (TextView) convertView
					.findViewById(2131363260);
			viewHolder.price = (TextView) convertView
					.findViewById(2131363263);
			viewHolder.handleTV = (TextView) convertView
					.findViewById(2131363258);
			viewHolder.volDay = (TextView) convertView
					.findViewById(2131363265);
			viewHolder.goodsTop = (TextView) convertView
					.findViewById(2131363264);
			viewHolder.buyHandle = (TextView) convertView
					.findViewById(2131363257);
			viewHolder.mTextReason = (TextView) convertView
					.findViewById(2131364186);
			viewHolder.refuseReason = (TextView) convertView
					.findViewById(2131364189);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The browse count and its container are hidden when the count string is empty or on the
		// 待出售 tab; in every other case both show the count.
		if (goods.getshowNum().equals("") || title.equals("待出售")) {
			viewHolder.browseLY.setVisibility(View.GONE);
			viewHolder.browseCount.setVisibility(View.GONE);
		} else {
			viewHolder.browseCount.setText(goods.getshowNum());
			viewHolder.browseCount.setVisibility(View.VISIBLE);
			viewHolder.browseLY.setVisibility(View.VISIBLE);
		}

		// INVISIBLE keeps the reason's space in the layout, so rows keep the same height with or
		// without a reason.
		if (TextUtils.isEmpty(goods.getLowReason())) {
			viewHolder.mTextReason.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.mTextReason.setVisibility(View.VISIBLE);
			viewHolder.mTextReason.setText(goods.getLowReason());
		}

		// Example: brand "A" and model "B" show as "A-B".
		String introduce = goods.getBrand() + "-" + goods.getModel();
		viewHolder.introduce.setText(introduce);
		// Price: 電洽 shows as is; a price containing 暫停出售 or 已收訂 has every slash removed; any other
		// price gets 萬 appended, so "35.8" shows "35.8萬".
		if (goods.getPrice().equals("電洽")) {
			viewHolder.price.setText(goods.getPrice());
		} else if (goods.getPrice().contains("暫停出售")
				|| goods.getPrice().contains("已收訂")) {
			viewHolder.price.setText(goods.getPrice().replace("/", ""));
		} else {
			viewHolder.price.setText(goods.getPrice() + "萬");
		}

		// 出售中 and 已成交 differ only in the time label. An empty renew value hides both time and
		// number; otherwise the number reads, for example, 編號:S1024 for id 1024.
		if (title.equals("出售中")) {
			if (goods.getRenew().equals("")) {
				viewHolder.volTime.setVisibility(View.GONE);
				viewHolder.number.setVisibility(View.GONE);
			} else {
				viewHolder.volTime.setText("更新:" + goods.getRenew());
				viewHolder.volTime.setVisibility(View.VISIBLE);
				viewHolder.number.setText("編號:S" + goods.getId());
				viewHolder.number.setVisibility(View.VISIBLE);
			}
		} else if (title.equals("已成交")) {
			if (goods.getRenew().equals("")) {
				viewHolder.volTime.setVisibility(View.GONE);
				viewHolder.number.setVisibility(View.GONE);
			} else {
				viewHolder.volTime.setText("成交:" + goods.getRenew());
				viewHolder.volTime.setVisibility(View.VISIBLE);
				viewHolder.number.setText("編號:S" + goods.getId());
				viewHolder.number.setVisibility(View.VISIBLE);
			}
		} else if (title.equals("待出售")) {
			viewHolder.volTime.setVisibility(View.GONE);
			viewHolder.number.setVisibility(View.GONE);
		} else if (title.equals("未通過審核")) {
			viewHolder.handleTV.setText("修改");
			viewHolder.number.setVisibility(View.GONE);
			convertView.findViewById(2131363261).setVisibility(
					View.GONE);
			if (TextUtils.isEmpty(goods.getRefuseReason())) {
				viewHolder.refuseReason.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.refuseReason.setVisibility(View.VISIBLE);
				viewHolder.refuseReason.setText("未通過審核原因:"
						+ goods.getRefuseReason());
			}

			if (TextUtils.isEmpty(goods.getRemainTime())) {
				viewHolder.price.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.price.setVisibility(View.VISIBLE);
				viewHolder.price.setTextColor(Color.parseColor("#D0021B"));
				viewHolder.price.setTextSize(12);
				viewHolder.price
						.setText("剩餘審核時間:" + goods.getRemainTime());
			}
		}

		// 判斷物件置頂
		if (goods.getTop() == 0) {
			viewHolder.goodsTop.setVisibility(View.GONE);
		} else {
			viewHolder.goodsTop.setVisibility(View.VISIBLE);
		}

		BitmapUtil.displayImage(goods.getImage(), viewHolder.imageView, mContext);

		// On 已成交 the deal day replaces the action text, so that tab offers no action.
		if (title.equals("已成交")) {
			viewHolder.volDay.setText(goods.getVolDay());
			viewHolder.volDay.setVisibility(View.VISIBLE);
			viewHolder.handleTV.setVisibility(View.GONE);
		} else {
			viewHolder.handleTV.setVisibility(View.VISIBLE);
			viewHolder.volDay.setVisibility(View.GONE);
		}

		// A new listener on each bind keeps position and goods tied to the row's current data.
		viewHolder.handleTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejected listings open the publish screen with the int id turned into a String
				// extra, so 57 becomes "57". Any other tab calls showOperations only if the
				// context implements ShowOperations; otherwise the click does nothing.
				if (title.equals("未通過審核")) {
					Intent intent = new Intent(mContext, PublishActivity.class);
					intent.putExtra("KEY_OBJECT_ID", "" + goods.getId());
					mContext.startActivity(intent);
				} else {
					// 弹出选择的框
					if (mContext instanceof ShowOperations) {
						((ShowOperations) mContext)
								.showOperations(goodss.get(position));
					}

				}

			}
		});
		return convertView;
	}

	/**
	 * Holds a row's views so reused rows bind without lookups.
	 */
	class ViewHolder {

		public TextView browseCount;

		public LinearLayout browseLY;

		public TextView volTime;

		public ImageView imageView;

		public TextView introduce;

		public TextView price;

		public TextView number;

		public TextView handleTV;

		public TextView volDay;

		public TextView goodsTop;

		public TextView buyHandle;
		TextView mTextReason;
		TextView refuseReason;
	}

	/**
	 * Implemented by the hosting context to show operations for one listing.
	 */
	public interface ShowOperations {
		void showOperations(MemberGoods goods);
	}
}
