/*
 * Turns a list of PriceList entries into padded single-line TextViews for a list view. getView
 * reads the label and count of the entry at each position and joins them into one string.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.entity.PriceList;

import java.util.List;

/** 價格區間列表，每行為區間名稱及其車輛數，如 "50-100萬 (120)" */
public class PriceAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<PriceList> mList;

	public PriceAdapter(Context context, List<PriceList> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public PriceList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Convert views are reused only when they are TextViews, and the padding is reapplied each
		// time.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 16 dp is converted to pixels and the fraction truncated: a density of 1.5 gives 24 px
		// and a density of 3 gives 48 px.
		int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		PriceList price = getItem(position);
		// A null label is concatenated as the text null.
		view.setText(price.getLabel() + " (" + price.getCount() + ")");
		return view;
	}
}
