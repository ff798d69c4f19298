/*
 * Binds Region items to text rows whose selected state mirrors each region's check flag, so
 * choices made by tapping live in the Region objects and survive view recycling. The inflater and
 * the list come from AbsListAdapter.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.Region;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class CRegionAdater extends AbsListAdapter<Region> {

	public CRegionAdater(Context ctx, List<Region> regions) {
		super(ctx, regions);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_common, null);
			holder = new ViewHolder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.region_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Region region = mList.get(position);
		LogUtil.i("===region:" + region.getRegion());
		// Reapplied from the model on every bind because a recycled view may still show another
		// region's state.
		if (region.isCheck()) {
			holder.name_tv.setSelected(true);
		} else {
			holder.name_tv.setSelected(false);
		}

		// Rows for "無" keep their space but hide the text, and no click listener is set for them
		// here.
		if (!region.getRegion().equals("無")) {
			holder.name_tv.setText(region.getRegion());
			// A new listener is set on each bind so it captures this row's region and holder, not
			// those of the row the view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!region.isCheck()) {
						region.setCheck(true);
						holder.name_tv.setSelected(true);

					} else {
						region.setCheck(false);
						holder.name_tv.setSelected(false);
					}
				}
			});
			holder.name_tv.setVisibility(View.VISIBLE);
		} else {
			// Removing the listener stops a recycled view from toggling the region it showed
			// earlier.
			convertView.setOnClickListener(null);
			holder.name_tv.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView name_tv;
	}
}
