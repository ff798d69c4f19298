/*
 * Shows CarLable colour choices as toggle tiles built through the inherited mInflater and mList.
 * Each tile's look comes from the item's check flag: shape3 and a selected label when checked,
 * shape otherwise. A tap flips that flag, redraws the tile in place and sends an empty message
 * what=2 to the Handler given at construction. The receiver has to read the check flags from the
 * list itself, since the message carries no data.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.CarLable;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class ScreenCorolAdapter extends AbsListAdapter<CarLable> {
	Handler mHandler;

	public ScreenCorolAdapter(Context context, List<CarLable> list,
			Handler handler) {
		super(context, list);
		this.mHandler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_carcolor, null);
			holder = new ViewHolder();
			holder.colorLY = (LinearLayout) convertView
					.findViewById(R.id.carlable_layout);
			holder.color = (TextView) convertView.findViewById(R.id.car_color);
			holder.color = (TextView) convertView.findViewById(R.id.car_color);
			holder.textView = (TextView) convertView
					.findViewById(R.id.carcolor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The checked state lives on the CarLable, not on the view, so a recycled row is redrawn
		// correctly from the model.
		final CarLable carLable = mList.get(position);
		holder.textView.setText(carLable.getLable());
		// getPic is applied as a drawable resource id for the colour swatch.
		holder.color.setBackgroundResource(carLable.getPic());
		if (carLable.isCheck()) {
			holder.colorLY.setBackgroundResource(R.drawable.shape3);
			holder.textView.setSelected(true);
		} else {
			holder.colorLY.setBackgroundResource(R.drawable.shape);
			holder.textView.setSelected(false);
		}
		final ViewHolder viewHolder=holder;
		// The listener is replaced on every bind and captures this bind's item and holder, so a
		// reused row toggles the item it currently shows.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tile is updated directly with the same drawables getView uses, so this row
				// needs no notifyDataSetChanged to show the change.
				if(!carLable.isCheck()){
					//展示在界面上面
					viewHolder.colorLY.setBackgroundResource(R.drawable.shape3);
					viewHolder.textView.setSelected(true);
					carLable.setCheck(true);
				}else{
					//展示在界面上面
					viewHolder.colorLY.setBackgroundResource(R.drawable.shape);
					viewHolder.textView.setSelected(false);
					carLable.setCheck(false);
				}
				Message message = new Message();
				message.what =  2;
				mHandler.sendMessage(message);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout colorLY;
		private TextView color;
		TextView textView;

		private ViewHolder() {}
	}
}
