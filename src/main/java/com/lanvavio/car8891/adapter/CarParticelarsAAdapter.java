/*
 * Binds a list of string-keyed maps to a detail list that mixes three row layouts, picked for each
 * row by its "style" entry: "tableCenter", "richText" or "tableLeft". getItemViewType and
 * getViewTypeCount tell the list which layout a recycled row holds, so getView can cast that row's
 * tag to the matching holder. Rows of the two table styles show a group heading only when their
 * "label" differs from the row above. A tap on a "tableLeft" contact row opens another detail
 * screen, the dialer or a mail app.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.view.ui.activity.CarParticularsBActivity;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:CarParticelarsAAdapter
 * @Description:用于详情界面listview的适配器
 */
public class CarParticelarsAAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, Object>> carps;
	private LayoutInflater inflater;
	/**
	 * Holds the map of the row most recently bound by getView; each call overwrites it.
	 */
	private HashMap<String, Object> map;
	/**
	 * Names for the type numbers 0, 1 and 2 that getItemViewType returns.
	 */
	final int TYPE_1=0;
	final int TYPE_2=1;
	final int TYPE_3=2;
	
	public CarParticelarsAAdapter(Context context,List<HashMap<String, Object>> carps) {
		super();
		this.context = context;
		this.carps=carps;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {// 得到item的总数
		return carps.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {// 得到item的相应的数据
		return carps.get(position);
	}

	@Override
	public long getItemId(int position) {// 得到item的id
		return position;
	}
	
	/**
	 * Maps the row's "style" to a type in the range 0..2, with any unknown style falling back to
	 * 0, the tableCenter layout. toString is called on the style, so a row without a "style" entry
	 * throws NullPointerException.
	 */
	@Override
	public int getItemViewType(int position) {
		int p = position%6;
		String style = carps.get(position).get("style").toString();
		if(style.equals("tableCenter")){
			return 0;
		}else if(style.equals("richText")){
			return 1;
		}else if(style.equals("tableLeft")){
			return 2;
		}
       return 0;
	}
	/**
	 * Must match the number of distinct values getItemViewType returns, or the list could hand
	 * back a view built for another layout.
	 */
	@Override
	public int getViewTypeCount() {//获取数目
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {// 得到相应position的view
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		map=carps.get(position);
		String label=(String) map.get("label");
		final String style=(String) map.get("style");
		
		// A fresh row is inflated with the layout for its style, and its child views are cached in
		// a holder stored as the view's tag, so later binds skip findViewById; only the three
		// known styles inflate a layout.
		if (convertView == null) {
				if(style.equals("tableCenter")){
				holder1=new ViewHolder1();
				convertView=inflater.inflate(R.layout.car_particulars_item, parent, false);
				holder1.textlabel1=(TextView)convertView.findViewById(R.id.car_particulars_item_label);
				holder1.textfieldslabel1=(TextView)convertView.findViewById(R.id.car_particulars_item_fields_label);
				holder1.textvalue1=(TextView)convertView.findViewById(R.id.car_particulars_item_value);
				convertView.setTag(holder1);
			}else if(style.equals("richText")){
				holder2 = new ViewHolder2();
				convertView=inflater.inflate(R.layout.car_label_item, parent, false);
				holder2.textlabel2=(TextView)convertView.findViewById(R.id.car_label_item_textview_a);
				holder2.textvalue2=(TextView)convertView.findViewById(R.id.car_label_item_textview_b);
				convertView.setTag(holder2);
			}else if(style.equals("tableLeft")){
						holder3=new ViewHolder3();
						convertView=inflater.inflate(R.layout.car_particulars_bottom_item, parent, false);
						holder3.textlabel3=(TextView)convertView.findViewById(R.id.car_particulars_item_label);
						holder3.textfieldslabel3=(TextView)convertView.findViewById(R.id.car_particulars_item_fields_label);
						holder3.textvalue3=(TextView)convertView.findViewById(R.id.car_particulars_item_value);
						holder3.img_icon= (ImageView)convertView.findViewById(R.id.car_particulars_item_icon);
						convertView.setTag(holder3);
			}
		}else { // 得到holder
		if(style.equals("tableCenter")){
			holder1 = (ViewHolder1) convertView.getTag();
		}else if(style.equals("richText")){
			holder2 = (ViewHolder2) convertView.getTag();
		}else if(style.equals("tableLeft")){
			holder3 = (ViewHolder3) convertView.getTag();
		}
		}
		
		if(style.equals("tableCenter")){
		// 与上一项分组标题相同时隐藏标题
		if(!label.equals("") && (position == 0 || !label.equals(carps.get(position-1).get("label")))){
			holder1.textlabel1.setText(label);
			holder1.textlabel1.setVisibility(View.VISIBLE);
		}else{
			holder1.textlabel1.setVisibility(View.GONE);
		}
		// toString is called on both entries, so "fields_label" and "value" must be present in the
		// map.
		holder1.textfieldslabel1.setText(map.get("fields_label").toString());
		holder1.textvalue1.setText(map.get("value").toString());
		}else if(style.equals("richText")){
			holder2.textlabel2.setText(map.get("label").toString());
			// The body is read from "field", not "value", and is rendered from HTML markup.
			holder2.textvalue2.setText(Html.fromHtml(map.get("field").toString()));
		}else if(style.equals("tableLeft")){
				// Uses the same heading rule as tableCenter rows: show only when the label is
				// non-empty and differs from the previous row's label.
				if(!label.equals("") && (position == 0 || !label.equals(carps.get(position-1).get("label")))){
					holder3.textlabel3.setText(label);
					holder3.textlabel3.setVisibility(View.VISIBLE);
				}else{
					holder3.textlabel3.setVisibility(View.GONE);
				}
				final String value = map.get("value").toString();
				final String lables = map.get("fields_label").toString();
				final String shop_id = map.get("shop_id").toString();
				// The icon is hidden first so a recycled row that showed it does not keep it. It
				// is shown again only for the four contact fields whose value is not the
				// placeholder "-".
				holder3.img_icon.setVisibility(View.GONE);
				
				if(lables.equals("行動電話") || lables.equals("市內電話")
					|| lables.equals("E-mail") || lables.equals("車行地址")){
					if(value.equals("-")){
						holder3.textfieldslabel3.setText(map.get("fields_label").toString());
						holder3.textvalue3.setText(map.get("value").toString());
					}else{
						holder3.textfieldslabel3.setText(map.get("fields_label").toString());
						holder3.textvalue3.setText(map.get("value").toString());
						holder3.img_icon.setVisibility(View.VISIBLE);
					}
				}else{
					holder3.textfieldslabel3.setText(map.get("fields_label").toString());
					holder3.textvalue3.setText(map.get("value").toString());
				}
					
					// A new listener is attached on every bind and replaces the one from the row's
					// earlier use, so the captured label, value and shop_id belong to the current
					// row. The address, phone and e-mail branches act only when the value is
					// neither empty nor "-".
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A shop address opens CarParticularsBActivity. Inside a Bundle under
							// the extra "bundle", it passes the shop detail endpoint built from
							// Constant.SEARCH_APT and shop_id, the shop_id itself, and
							// Constant.CAR_PARTICULARS as "key".
							if(lables.equals("車行地址") && !value.equals("") && !value.equals("-")){
								Bundle bundle = new Bundle();
								bundle.putString("", value);
								bundle.putString("api_ParticularsB", Constant.SEARCH_APT+"/shops/detail/?shop_id="+shop_id);
								bundle.putString("shop_id", shop_id+"");
								bundle.putInt("key", Constant.CAR_PARTICULARS);
								Intent intent = new Intent(context,CarParticularsBActivity.class);
								intent.putExtra("bundle", bundle);
								context.startActivity(intent);
							}
							
							// Phone numbers open the dialer with a tel: URI instead of placing the
							// call, so no call permission is needed.
							if((lables.equals("行動電話") || lables.equals("市內電話")) && !value.equals("") && !value.equals("-")){
								Uri uri =Uri.parse("tel:"+value);
								Intent intent = new Intent(Intent.ACTION_DIAL,uri);
								context.startActivity(intent);
							}
							if(lables.equals("E-mail") && !value.equals("") && !value.equals("-")){
								// E-mail values are opened as a mailto: URI with ACTION_VIEW,
								// leaving the choice of app to the system.
								Uri uri =Uri.parse("mailto:"+value);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								context.startActivity(intent);
							}
							if(lables.equals("line") && !value.equals("") && value.equals("-")){
								
							}
							if(lables.equals("即时通") && !value.equals("") && value.equals("-")){
								
							}
						}
					});	
		}
		return convertView;
		}
	/**
	 * Caches the heading, field name and value views of a tableCenter row.
	 */
	public class ViewHolder1{
		public TextView textlabel1;
		public TextView textfieldslabel1;
		public TextView textvalue1;
	}

	/**
	 * Caches the heading and HTML body views of a richText row.
	 */
	public class ViewHolder2{
		public TextView textlabel2;
		public TextView textvalue2;
	}
	
	/**
	 * Caches the views of a tableLeft row, including the contact icon.
	 */
	public class ViewHolder3{
		public TextView textlabel3;
		public TextView textfieldslabel3;
		public TextView textvalue3;
		public ImageView img_icon;
	}
	
	public class ViewHolder4{
		public TextView carparticulars_Corol;
		public TextView carparticulars_Year;
		public TextView carparticulars_CC;
		public TextView carparticulars_Address;
	}
}
