/*
 * Binds a list of Parts shop records to ListView rows. getCount and getItem read straight from the
 * list passed to the constructor, which is stored by reference. getView inflates a row or reuses a
 * recycled one, keeping its child views in a HoudleView tag. It then fills in the shop name, sales
 * count, address, optional phone lines and image.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.Parts;
import com.lanvavio.car8891.unit.BitmapUtil;

import java.util.List;

public class CarPartsListAdapte extends BaseAdapter {
	private Context context;
	/**
	 * Held as given with no null check, so a null list makes getCount throw.
	 */
	private List<Parts> ps;
	private LayoutInflater inflater;

	public CarPartsListAdapte(Context context, List<Parts> ps) {
		this.context = context;
		this.ps = ps;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ps.size();
	}

	@Override
	public Parts getItem(int position) {
		return ps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoudleView houdleView = null;
		// A row is inflated only when there is no recycled view; otherwise the cached holder saves
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.item_parts_vertical, null);
			houdleView = new HoudleView();
			houdleView.title = (TextView) convertView.findViewById(2131690712);
			houdleView.imageView = (ImageView) convertView .findViewById(R.id.imageView);
			houdleView.count = (TextView) convertView.findViewById(R.id.count);
			houdleView.address = (TextView) convertView.findViewById(R.id.address);
			houdleView.phone = (TextView) convertView.findViewById(R.id.phone);
			houdleView.tel = (TextView) convertView.findViewById(R.id.tel);
			convertView.setTag(houdleView);
		} else
			houdleView = (HoudleView) convertView.getTag();
		Parts parts=ps.get(position);
		houdleView.title.setText(parts.getShop_name());
		houdleView.count.setText("出售車輛："+parts.getSales_count()+"輛");
		houdleView.address.setText(parts.getAddress());
		// An empty mobile hides the line; VISIBLE must be set again because a recycled row may
		// have been hidden for an earlier item.
		if(!parts.getMobile().equals("")) {
			houdleView.phone.setVisibility(View.VISIBLE);
			houdleView.phone.setText("手机/"+parts.getMobile());
		} else
			houdleView.phone.setVisibility(View.GONE);
		// Same rule as the mobile line: an empty tel hides the line, otherwise it is reshown and
		// prefixed.
		if(!parts.getTel().equals("")) {
			houdleView.tel.setVisibility(View.VISIBLE);
			houdleView.tel.setText("市话/"+parts.getTel());
		} else
			houdleView.tel.setVisibility(View.GONE);
		
		BitmapUtil.displayImage(ps.get(position).getImage(), houdleView.imageView, context);
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	class HoudleView {
		private TextView title, count, address, phone, tel;
		private ImageView imageView;
	}
}
