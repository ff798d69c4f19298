/*
 * Backs a grid whose cells are plain centred TextViews. Each Integer in the supplied list is a
 * 1-based index into a fixed table of business names, and getView turns that index into the cell's
 * text.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 車行主營項目，每格顯示一個項目名稱 */
public class GridViewAdapter extends BaseAdapter {
	/**
	 * Index 0 of this table is shown for id 1, so its eight entries cover ids 1 to 8.
	 */
	private static final String[] BUSINESS = {"中古車買賣", "新車買賣", "汽車貸款", "汽車保險", "維修保養", "美容改裝", "汽車租賃", "收購車輛"};
	private final Context mContext;
	private final List<Integer> mList;

	public GridViewAdapter(Context context, List<Integer> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows no cells instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Integer getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused, and any other view type is replaced with a new one;
		// gravity is set on each call either way.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		// The Integer is unboxed here, so a null entry in the list throws.
		int id = getItem(position);
		// Ids 1 to 8 pick BUSINESS[id - 1], so id 3 shows 汽車貸款. Any other value, such as 0 or 9,
		// is shown as its own digits.
		view.setText(id >= 1 && id <= BUSINESS.length ? BUSINESS[id - 1] : String.valueOf(id));
		return view;
	}
}
