/*
 * Shows CarParts as rows with each part's name and a group title above the first part of each run
 * of equal labels, worked out during binding by comparing each item with the one before it. For
 * labels A,A,B the title shows on rows 0 and 2.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.CarParts;

import java.util.List;

public class CarPartsAdapter extends BaseAdapter {
	private List<CarParts> cps;
	private Context context;
	private LayoutInflater inflater = null;

	public CarPartsAdapter(Context context, List<CarParts> cps) {
		this.context = context;
		this.cps = cps;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cps.size();
	}

	@Override
	public CarParts getItem(int position) {
		return cps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CarParts cp = cps.get(position);
		if (view == null) {

			view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_car_parts_item, null);
		}

		TextView name = (TextView) view.findViewById(R.id.parts_listName);
		TextView lables = (TextView) view.findViewById(R.id.parts_section_title);

		String label = cp.getLables();
		// Row 0 always shows its title. Later rows compare with the item before, so each group
		// gets a single title only if the list is ordered by label.
		if (position == 0) {
			lables.setVisibility(View.VISIBLE);
			lables.setText(label);
		}else {
			if (!label.equals(cps.get(position - 1).getLables())) {
				lables.setVisibility(View.VISIBLE);
				lables.setText(label);
			} else {
				// Hidden explicitly because a recycled view may still show a title from an earlier
				// row.
				lables.setVisibility(View.GONE);
			}

		}

		name.setText(cp.getLable());

		return view;
	}
}
