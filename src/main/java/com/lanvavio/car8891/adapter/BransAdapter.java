/*
 * Binds brands to rows with a name, a count in parentheses, an image and a section title on the
 * first row of each label run, using the same section lists and pinned-header callbacks as
 * BrandListAdapter. getView draws the row whose position equals itemIndex as selected. updateView
 * and updateViewCode change the on-screen rows directly and read the stored index to find the row
 * to clear. updateView then writes the new choice, so each call depends on the value the previous
 * one saved.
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
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.car.view.ui.scrollview.BrandListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Same sectioned brand list as BrandListAdapter, plus one highlighted brand. Its index, id and
 * name are stored in MySharedPrences under "bid_index", "bid_id" and "bid_name".
 */
public class BransAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, BrandListView.HeaderAdapter {

	private List<BrandList> brands;
	private LayoutInflater inflater = null;
	private Context mContext;
	private List<String> mSections;
	private List<Integer> mPositions;
	/**
	 * Position drawn as selected in getView; it stays -1 until updateView sets it, so no row
	 * matches before then.
	 */
	private int itemIndex = -1;
	private int selectedPosition = -1;


	public BransAdapter(Context context, List<BrandList> brands, ListView brandLV) {
		this.mContext = context;
		this.brands = brands;
		inflater = LayoutInflater.from(context);

		initDateHead();

	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Same section building as BrandListAdapter: mPositions ascends from 0, with one entry per run
	 * of equal labels. It is built only in the constructor.
	 */
	private void initDateHead() {
		mSections = new ArrayList<>();
		mPositions = new ArrayList<>();

		for (int i = 0; i < brands.size(); i++) {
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
			convertView = inflater.inflate(R.layout.layout_car_bran_item, null);
			holder = new ViewHolder();
			holder.imgLY = (LinearLayout) convertView.findViewById(R.id.img_layout);
			holder.layout_brandlist_section = (LinearLayout) convertView.findViewById(R.id.layout_brandlist_section);
			holder.labels = (TextView) convertView.findViewById(R.id.section_title);

			holder.imageView = (ImageView) convertView.findViewById(R.id.brand_listImage);
			holder.name = (TextView) convertView.findViewById(R.id.brand_listName);
			holder.nameGravity = holder.name.getGravity();
			holder.count = (TextView) convertView.findViewById(R.id.brand_listType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BrandList brand = getItem(position);
		holder.name.setText(brand.getName());

		// An empty count hides the count view and centers the name. Otherwise the gravity captured
		// at inflation is restored, because a recycled view may have been centered by an earlier
		// row.
		if (TextUtils.isEmpty(brand.getCount())) {
			holder.count.setVisibility(View.GONE);
			holder.name.setGravity(Gravity.CENTER);
		} else {
			holder.count.setVisibility(View.VISIBLE);
			holder.name.setGravity(holder.nameGravity);
			holder.count.setText("(" + brand.getCount() + ")");
		}
		BitmapUtil.displayImage(brand.getImage(), holder.imageView, mContext);

		if (selectedPosition == position) {
			holder.imgLY.setSelected(true);
			holder.name.setSelected(true);
			holder.count.setSelected(true);
		} else {
			holder.imgLY.setSelected(false);
			holder.name.setSelected(false);
			holder.count.setSelected(false);
		}

		// Recycled rows keep the selected state of whatever row they last showed, so all three
		// views are set explicitly on every bind.
		if (itemIndex == position) {
			holder.imgLY.setSelected(true);
			holder.name.setSelected(true);
			holder.count.setSelected(true);
		} else {
			holder.imgLY.setSelected(false);
			holder.name.setSelected(false);
			holder.count.setSelected(false);
		}

		// 同步顯示 字母的佈局
		int section = getSectionForPosition(position);
		// The title shows only where the row is the first of its section, found through the same
		// lookup pair as the header callbacks.
		if (getPositionForSection(section) == position) {
			holder.layout_brandlist_section.setVisibility(View.VISIBLE);
			holder.labels.setText(mSections.get(section));
		} else {
			holder.layout_brandlist_section.setVisibility(View.GONE);
		}

		convertView.setId(position);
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
	 * Returns 0 outside the list, 2 on the last row of a section followed by another, and
	 * otherwise 1; with starts [0,2,3], row 1 gives 2 and row 3 gives 1.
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
	 * Out-of-range section indexes give -1, which getHeaderState reads as there being no next
	 * section.
	 */
	public int getPositionForSection(int section) {
		if (section >= 0 && section < mPositions.size()) {
			return mPositions.get(section);
		}
		return -1;
	}


	public int getSectionForPosition(int position) {

		if (position >= 0 && position < getCount()) {

			// Relies on mPositions being ascending. A miss yields -(insertion point)-1, so
			// -index-2 picks the section start below; row 4 with starts [0,2,3] gives -4 and then
			// section 2.
			int index = Arrays.binarySearch(mPositions.toArray(), position);
			return index >= 0 ? index : -index - 2;
		}
		return -1;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Sets itemIndex first. If itemIndex is at or after the first visible row, it clears the
	 * highlight on the row saved under "bid_index" (default 0), highlights the passed view, and
	 * saves the new index, brand id and name. Otherwise only itemIndex changes.
	 */
	public void updateView(int itemIndex, View view, ListView listView) {
		this.itemIndex = itemIndex;

		int visiblePosition = listView.getFirstVisiblePosition();

		int oldIndex = MySharedPrences.getInt(mContext, "bid_index", 0);
		if ((itemIndex - visiblePosition) >= 0) {

			//reverse
			View reverseView = listView.getChildAt(MySharedPrences.getInt(mContext, "bid_index", 0) - listView.getFirstVisiblePosition());

			if (reverseView != null) {
				ViewHolder holder = (ViewHolder) reverseView.getTag();
				BrandList b = getItem(itemIndex);
				holder.imgLY = (LinearLayout) reverseView.findViewById(R.id.img_layout);
				holder.name = (TextView) reverseView.findViewById(R.id.brand_listName);
				holder.count = (TextView) reverseView.findViewById(R.id.brand_listType);

				holder.imgLY.setSelected(false);
				holder.name.setSelected(false);
				holder.count.setSelected(false);
			}

			//get new
			ViewHolder holder = (ViewHolder) view.getTag();
			BrandList b = getItem(itemIndex);
			holder.imgLY = (LinearLayout) view.findViewById(R.id.img_layout);
			holder.name = (TextView) view.findViewById(R.id.brand_listName);
			holder.count = (TextView) view.findViewById(R.id.brand_listType);

			holder.imgLY.setSelected(true);
			holder.name.setSelected(true);
			holder.count.setSelected(true);

			// Saved after the visual change so that the next call finds this row as the one to
			// clear.
			MySharedPrences.putInt(mContext, "bid_index", itemIndex);
			MySharedPrences.putInt(mContext, "bid_id", b.getId());
			MySharedPrences.putString(mContext, "bid_name", b.getName());

		}
	}

	/**
	 * Only clears the on-screen highlight of the stored row; itemIndex and the stored values are
	 * left as they are.
	 */
	public void updateViewCode(ListView listView) {
		int visiblePosition = listView.getFirstVisiblePosition();

		int oldIndex = MySharedPrences.getInt(mContext, "bid_index", 0);
		//reverse
		View reverseView = listView.getChildAt(MySharedPrences.getInt(mContext, "bid_index", 0) - listView.getFirstVisiblePosition());
		if (reverseView != null) {
			ViewHolder holder = (ViewHolder) reverseView.getTag();
			holder.imgLY = (LinearLayout) reverseView.findViewById(R.id.img_layout);
			holder.name = (TextView) reverseView.findViewById(R.id.brand_listName);
			holder.count = (TextView) reverseView.findViewById(R.id.brand_listType);

			holder.imgLY.setSelected(false);
			holder.name.setSelected(false);
			holder.count.setSelected(false);
		}
	}


	static class ViewHolder {
		public LinearLayout imgLY;
		public ImageView imageView;
		public TextView name;
		public int nameGravity;
		public TextView count;
		public TextView labels;
		public LinearLayout layout_brandlist_section;
	}
}
