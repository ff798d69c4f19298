/*
 * Fills an adapter view with hot car models from NewHotCar entries, one row each with a picture, a
 * brand, model and gas caption, and a price. getView recycles rows through a ViewHolder tag and
 * formats the price according to its content. It loads the picture through BitmapUtil.displayImage
 * only when an image address is present.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.NewHotCar;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * @ClassName:HotAdapterA
 * @Description:<p>热门车款的适配器</p>
 * 
 */
public class HotAdapterA extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<NewHotCar> list;
	private DisplayImageOptions options;

	public HotAdapterA(Context context, List<NewHotCar> data) {
		this.context = context;
		this.list = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.searchfragment_hot_item, null);
			holder.imageView=(ImageView) convertView.findViewById(R.id.hot_item_img);
			holder.model=(TextView) convertView.findViewById(R.id.hot_model);
			holder.price=(TextView) convertView.findViewById(R.id.hot_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(list!=null){
			NewHotCar nHC=list.get(position);
			holder.model.setText(nHC.getBrand() +" "+ nHC.getModel() +" "+ nHC.getGas());
			// Sets the caption background to alpha 125 of 255, about half opaque.
			holder.model.getBackground().setAlpha(125);
			// 状态类价格不加“萬”单位
			if(nHC.getPrice().equals("電洽")){
				holder.price.setText(nHC.getPrice());
			}else if(nHC.getPrice().contains("暫停出售") || nHC.getPrice().contains("已收訂")){
				String price = nHC.getPrice().replace("/","");
				holder.price.setText(price);
			}else{
				holder.price.setText(nHC.getPrice()+"萬");
			}
			// Loading is skipped for an empty image address; getImage must not return null because
			// equals is called on it.
			if(!list.get(position).getImage().equals("")){
				BitmapUtil.displayImage((list.get(position).getImage()),holder.imageView,context);
			}

		}else{
			convertView=null;
		}
		return convertView;
	}

	/**
	 * Caches the picture, caption and price views of a row.
	 */
	public class ViewHolder {
		public ImageView imageView;
		public TextView model;
		public TextView price;
		public LinearLayout layout;
	}
}
