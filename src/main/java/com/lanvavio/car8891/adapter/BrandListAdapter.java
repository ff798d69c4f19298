/*
 * Feeds brands to a list as rows with a name, an optional count, a price line and an image,
 * grouped into runs of equal labels with a section title on each run's first row. The constructor
 * builds the run starts once, and getView, the SectionIndexer methods and the pinned-header
 * callbacks all read those same two lists, which are not rebuilt if the brand list changes later.
 * Scrolling passes the first visible row to a BrandListView so it can redraw its header.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.car.view.ui.scrollview.BrandListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, BrandListView.HeaderAdapter {

	/**
	 * Held by reference, not copied, so later changes by the caller reach getCount and getView but
	 * not the section lists.
	 */
	private ArrayList<BrandList> brands;
	private LayoutInflater inflater = null;
	private Context mContext;
	private List<String> mSections;
	private List<Integer> mPositions;

	public BrandListAdapter(Context context, ArrayList<BrandList> brands) {
		this.mContext = context;
		this.brands = brands;
		inflater = LayoutInflater.from(context);

		initDateHead();
	}


	/**
	 * Builds two parallel lists: mSections holds each section's label and mPositions the row where
	 * that section starts. mPositions is ascending and starts at 0. A new section begins wherever
	 * an item's label text differs from the previous item's. For labels A,A,B,C,C this
	 * gives sections [A,B,C] and positions [0,2,3]. An empty list leaves both lists empty.
	 */
	private void initDateHead() {
		mSections = new ArrayList<>();
		mPositions = new ArrayList<>();

		for (int i = 0; i <brands.size(); i++) {
			if (i == 0) {
				mSections.add(brands.get(i)
						.getLables());
				mPositions.add(i);
			} else if (i != brands.size()) {
				if (!TextUtils.equals(brands.get(i)
						.getLables(), brands.get(
								(i - 1))
						.getLables())) {
					mSections.add(brands.get(i)
							.getLables());
					mPositions.add(i);
				}

			}
		}

	}

	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public BrandList getItem(int position) {
		return brands == null || brands.size() == 0 ? null : brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_car_brandlist_item, null);
			holder = new ViewHolder();
			holder.layout_brandlist_section = (LinearLayout) convertView.findViewById(R.id.layout_brandlist_section);
			holder.labels = (TextView) convertView.findViewById(R.id.section_title);

			holder.imageView = (ImageView) convertView.findViewById(R.id.brand_listImage);
			holder.name = (TextView) convertView.findViewById(R.id.brand_listName);
			holder.count = (TextView) convertView.findViewById(R.id.brand_listType);
			// Captured once from the inflated layout so that a reused row, centered earlier for
			// having no price, can get its layout gravity back.
			holder.nameGravity = holder.name.getGravity();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BrandList brand = getItem(position);
		if (brand != null) {
			holder.name.setText(brand.getName());

			if (TextUtils.isEmpty(brand.getCount())) {
				holder.name.setText(brand.getName());
			} else {
				holder.name.setText(brand.getName() + " (" + brand.getCount() + ")");
			}

			// Visibility and gravity are reset on every bind because a recycled view may have been
			// hidden and centered by an earlier row.
			holder.count.setVisibility(View.VISIBLE);
			holder.name.setGravity(holder.nameGravity);
			// Both prices empty hides the price line. Equal nonzero prices show one value, so
			// "12.5" and "12.5" give "12.5萬". Both "0.0" show the fixed text 電洽, and anything else
			// shows a range, so "10" and "20" give "10萬-20萬".
			if (TextUtils.isEmpty(brand.getMax_price()) && TextUtils.isEmpty(brand.getMin_price())) {
				holder.count.setVisibility(View.GONE);
				holder.name.setGravity(Gravity.CENTER);
			} else if (brand.getMin_price().equals(brand.getMax_price()) && !brand.getMin_price().equals("0.0") && !brand.getMax_price().equals("0.0")) {
				holder.count.setText(brand.getMin_price() + "萬");
			} else if (brand.getMin_price().equals("0.0") && brand.getMax_price().equals("0.0")) {
				holder.count.setText("電洽");
			} else {
				holder.count.setText(brand.getMin_price() + "萬-" + brand.getMax_price() + "萬");
			}
		}

		BitmapUtil.displayImage(brands.get(position).getImage(), holder.imageView, mContext);

		// 同步顯示 字母的佈局
		int section = getSectionForPosition(position);
		// A title shows only on a run's first row. With starts [0,2,3], row 2 maps to section 1,
		// whose start is 2, so it shows that section's label, while row 1 maps to section 0, which
		// starts at 0, so its title is hidden.
		if (getPositionForSection(section) == position) {
			holder.layout_brandlist_section.setVisibility(View.VISIBLE);
			holder.labels.setText(mSections.get(section));
		} else {
			holder.layout_brandlist_section.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof BrandListView) {
			((BrandListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	/**
	 * Returns 0 outside the list, 2 on the last row of a section that has another after it, and
	 * otherwise 1. With starts [0,2,3], row 1 gives 2 because the next section starts at 2, while
	 * row 3 is in the last section, so the lookup gives -1 and the state is 1.
	 */
	public int getHeaderState(int position) {
		int state = 0;
		if (position >= 0 && position < getCount()) {
			int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);

			state = nextSectionPosition != -1 && position == nextSectionPosition - 1 ? 2 : 1;

		}
		return state;
	}

	public void configureHeader(View header, int position,
								int alpha) {

		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];
		((TextView) header.findViewById(R.id.section_title)).setText(title);

	}

	@Override
	public Object[] getSections() {
		return mSections.toArray();
	}

	/**
	 * An out-of-range section gives -1, which getHeaderState reads as there being no next section.
	 */
	public int getPositionForSection(int section) {
		if (section >= 0 && section < mPositions.size()) {
			return mPositions.get(section);
		}
		return -1;
	}

	public int getSectionForPosition(int position) {

		if (position >= 0 && position < getCount()) {

			// Relies on mPositions being ascending. A miss returns -(insertion point)-1, so
			// -index-2 is the start just below; for starts [0,2,3] and row 1, binarySearch gives
			// -2 and the result is section 0.
			int index = Arrays.binarySearch(mPositions.toArray(), position);
			return index >= 0 ? index : -index - 2;
		}
		return -1;
	}

	static class ViewHolder {
		public ImageView imageView;
		public TextView name;
		public TextView count;
		public TextView labels;
		LinearLayout layout_brandlist_section;
		int nameGravity;
	}
}
