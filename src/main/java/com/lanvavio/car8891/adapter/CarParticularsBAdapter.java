/*
 * Shows a list of string-keyed maps in the single car_particulars_item layout, one row per map
 * with a heading, a field name and a value. getView reuses recycled rows through a holder kept in
 * the view's tag. It picks which of the three texts to show from whether "label" or "value" is
 * empty.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.R;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:CarParticularsBAdapter
 * @Description:该适配器是用于详情界面的适配器
 */
public class CarParticularsBAdapter extends BaseAdapter{
	private Context context;
	List<HashMap<String, Object>> carps;
	private LayoutInflater inflater;
	
	public CarParticularsBAdapter(Context context,
			List<HashMap<String, Object>> labels) {
		super();
		this.context = context;
		this.carps = labels;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return carps.size();
	}

	@Override
	public Object getItem(int position) {
		return carps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoudleView holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.car_particulars_item, null);
			holder=new HoudleView();
			holder.label=(TextView) convertView.findViewById(R.id.car_particulars_item_label);
			holder.fields_lable=(TextView) convertView.findViewById(R.id.car_particulars_item_fields_label);
			holder.value=(TextView) convertView.findViewById(R.id.car_particulars_item_value);
			
			convertView.setTag(holder);
		}else{
			holder=(HoudleView) convertView.getTag();
		}
		
		HashMap<String , Object> map=carps.get(position);
		String label= (String) map.get("label");
		String fields_lable=(String) map.get("fields_label");
		String value=(String) map.get("value");
		// All three views are made visible first because a recycled row may still be INVISIBLE
		// from an earlier row.
		holder.label.setVisibility(View.VISIBLE);
		holder.fields_lable.setVisibility(View.VISIBLE);
		holder.value.setVisibility(View.VISIBLE);
		// An empty label hides the heading but keeps its space, since INVISIBLE rather than GONE
		// is used. With a non-empty label and an empty value, only the heading slot stays visible.
		// Both entries are compared with equals, so "label" and "value" must not be null.
		if(label.equals("")){
			holder.label.setVisibility(View.INVISIBLE);
			holder.fields_lable.setText(fields_lable);
			holder.value.setText(value);
		}else if(value.equals("")){
			holder.fields_lable.setVisibility(View.INVISIBLE);
			holder.value.setVisibility(View.INVISIBLE);
			
		}else{
			holder.label.setText(label);
			holder.label.setText(label);
			
			holder.fields_lable.setText(fields_lable);
			holder.value.setText(value);
		}
		return convertView;
	}
	/**
	 * Caches the three text views of a row so rebinding skips findViewById.
	 */
	class HoudleView{
		TextView label;
		TextView fields_lable;
		TextView value;
		
	}
}
