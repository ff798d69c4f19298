/*
 * Keeps two arrays of per-item flags. mChecked holds taps not yet confirmed and drives what
 * getView draws, while mConfirmed holds the last accepted state. isChecked flips an entry and
 * redraws, confirmState copies the pending flags into the confirmed ones, and updateState copies
 * the confirmed flags back, dropping any taps made since the last confirmState. Both arrays start
 * all 0, meaning nothing is selected.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 賣家保障多選：點擊切換勾選，確定後生效，未確定的改動可放棄 */
public class SafeguardAdapter extends BaseAdapter {
	private final Context mContext;
	private final String[] mItems;
	/**
	 * Each entry is only ever 0 or 1, because it starts at 0 and is changed only by XOR with 1.
	 */
	private int[] mChecked;
	/**
	 * Replaced by a fresh clone on each confirmState, so later taps on mChecked do not leak into
	 * it.
	 */
	private int[] mConfirmed;

	public SafeguardAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
		mChecked = new int[items.length];
		mConfirmed = new int[items.length];
	}

	@Override
	public int getCount() {
		// items must be non-null; the constructor already sizes both arrays from it.
		return mItems.length;
	}

	@Override
	public String getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 8 dp is converted to pixels and truncated, so a density of 2 gives 16 px.
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(mItems[position]);
		// Only bit 0 is tested. A checked cell is marked selected and drawn in #FF6600, and an
		// unchecked cell is drawn in black.
		boolean checked = (mChecked[position] & 1) == 1;
		view.setSelected(checked);
		view.setTextColor(checked ? Color.parseColor("#FF6600") : Color.BLACK);
		return view;
	}

	/**
	 * Flips the pending flag: tapping item 2 twice sets mChecked[2] to 1 and then back to 0.
	 * notifyDataSetChanged redraws the cell at once.
	 */
	public void isChecked(int position) {
		mChecked[position] ^= 1;
		notifyDataSetChanged();
	}

	public void confirmState() {
		// Cloning keeps the two arrays independent, so the next tap changes only the pending copy.
		mConfirmed = mChecked.clone();
	}

	public void updateState() {
		// Restores the pending state from the last confirmation and redraws, so the grid again
		// matches getIsChecked.
		mChecked = mConfirmed.clone();
		notifyDataSetChanged();
	}

	/**
	 * Returns the confirmed flags, 1 for selected and 0 for not, indexed like the items array.
	 * Taps made since the last confirmState are not included.
	 */
	public int[] getIsChecked() {
		return mConfirmed;
	}
}
