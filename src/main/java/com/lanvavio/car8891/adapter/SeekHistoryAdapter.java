/*
 * Lists saved search conditions from maps keyed by "condition", each row with the condition text
 * and a button. The public isEdittext flag makes the buttons invisible or visible on the next
 * bind. A button tap sends a message with what 18 and the row's condition to the caller's Handler.
 * setDate swaps in a new list and turns null into an empty one; the caller must still call
 * notifyDataSetChanged for the rows to refresh.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.CarDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:SeekHistoryAdapter
 * @Description:搜索历史的适配器
 */
public class SeekHistoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> maps;
	/**
	 * Read on every getView, so a change takes effect only when rows are rebound.
	 */
	public boolean isEdittext=false;
	private CarDao carDao;
	private Handler handler;
	
	public SeekHistoryAdapter(Context context,List<HashMap<String, Object>> maps,Handler handler) {
		super();
		this.context = context;
		this.maps=maps;
		carDao = new CarDao(context);
		inflater = LayoutInflater.from(context);
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoudleView holder;
		final String condition;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seek_history_item, null);
			holder = new HoudleView();
			holder.condition = (TextView) convertView.findViewById(R.id.seek_history_itemtext);
			holder.button = (Button) convertView.findViewById(R.id.seek_history_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (HoudleView) convertView.getTag();
		}
		HashMap<String, Object> map=maps.get(position);
		holder.condition.setText(map.get("condition").toString());
			
			// Uses INVISIBLE rather than GONE, so the row keeps the button's space in both modes.
			if(!isEdittext)
				holder.button.setVisibility(View.INVISIBLE);
			else
				holder.button.setVisibility(View.VISIBLE);
			
			condition = map.get("condition").toString();
			
		holder.button.setTag(condition);
		
		// A new listener is made on each bind so it captures this row's condition. It reacts only
		// when the clicked view has the button's id, and it sends a fresh Message each time.
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 switch (v.getId()) {
				case R.id.seek_history_item_btn:{
					Message message = new Message();
					message.what = 18;
					message.obj = condition;
					handler.sendMessage(message);
					break;
				}
				}
			}
		};
		
		holder.button.setOnClickListener(clickListener);
		return convertView;
	}
	
	/**
	 * Replaces the backing list without refreshing; passing null leaves an empty list, so getCount
	 * returns 0 instead of throwing.
	 */
	public void setDate(List<HashMap<String , Object>> maps){
		if (maps != null) {
			this.maps = maps;
		}else {
			this.maps = new ArrayList<HashMap<String,Object>>();
		}
	}

	/**
	 * Caches the condition text and the button of a row.
	 */
	class HoudleView {
		TextView condition;
		Button button;
	}
}
