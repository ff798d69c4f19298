/*
 * Binds CarLable items to rows with a label and an icon taken from the item's picture id. The text
 * and the icon share one selected state, read from the item's check flag. A tap flips that flag,
 * updates both views and sends the Handler a message whose what is 2.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.CarLable;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class CarModelLableAdapter extends AbsListAdapter<CarLable> {

	Handler mHandler;
	public CarModelLableAdapter(Context ctx, List<CarLable> l,Handler h) {
		super(ctx, l);
		mHandler=h;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.model_item, null);
			holder = new ViewHolder();
			holder.lableName = (TextView) convertView.findViewById(R.id.sml_lable);
			holder.lablePic=(ImageView)convertView.findViewById(R.id.lable_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CarLable lable = mList.get(position);
		holder.lableName.setText(lable.getLable());
		// getPic must return a drawable resource id, since it is passed straight to
		// setImageResource.
		holder.lablePic.setImageResource(lable.getPic());
		// Both views are set on every bind so that a recycled row never keeps the previous item's
		// selection.
		if (lable.isCheck()) {
			holder.lableName.setSelected(true);
			holder.lablePic.setSelected(true);
		} else {
			holder.lableName.setSelected(false);
			holder.lablePic.setSelected(false);
		}
		
		
		// The listener is replaced on each bind so a tap acts on this row's item and holder.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!lable.isCheck()) {
					holder.lableName.setSelected(true);
					holder.lablePic.setSelected(true);
					lable.setCheck(true);
				} else {
					holder.lableName.setSelected(false);
					holder.lablePic.setSelected(false);
					lable.setCheck(false);
				}
				// Sent after the flag changes, so the receiver sees the new state.
				Message message=new Message();
				message.what=2;
				mHandler.sendMessage(message);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView lableName;
		ImageView lablePic;
	}
}
