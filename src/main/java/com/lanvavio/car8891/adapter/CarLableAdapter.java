/*
 * Binds CarLable items to text rows that flip a check flag on tap. Each tap is reported to the
 * Handler given at construction as a message with what set to 2, sent after the flag has changed.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.CarLable;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class CarLableAdapter extends AbsListAdapter<CarLable> {

	/**
	 * Must be non-null, since every click sends a message to it.
	 */
	Handler mHandler;

	public CarLableAdapter(Context ctx, List<CarLable> l, Handler h) {
		super(ctx, l);
		mHandler = h;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_common, null);
			holder = new ViewHolder();
			holder.lableTV = (TextView) convertView.findViewById(R.id.region_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CarLable lable = mList.get(position);
		// A null or empty label sets an empty string rather than leaving the previous row's text
		// on a recycled view.
		if (!TextUtils.isEmpty(lable.getLable())) {
			holder.lableTV.setText(lable.getLable());
		} else {
			holder.lableTV.setText("");
		}
		// Selection is reapplied from the flag on each bind because views are reused across rows.
		if (lable.isCheck()) {
			holder.lableTV.setSelected(true);
		} else {
			holder.lableTV.setSelected(false);
		}


		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!lable.isCheck()) {
					holder.lableTV.setSelected(true);
					lable.setCheck(true);
				} else {
					holder.lableTV.setSelected(false);
					lable.setCheck(false);
				}
				// Sent after the flag flips, so the receiver sees the new state when it reads the
				// items.
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView lableTV;
	}
}
