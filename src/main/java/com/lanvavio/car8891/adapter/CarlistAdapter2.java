/*
 * Binds Carlist entries to rows showing title, price, fuel info, image, a top badge, shop, region
 * and update time with dividers, and four logo icons. The public isEdittext flag decides whether
 * each row shows its delete button. A tap on that button sends message what=18 with the car id in
 * arg1 to the Handler given at construction, so removal is left to whoever owns that handler. The
 * top badge also depends on the shared preference "carlisttitle".
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.unit.BitmapUtil;

import java.util.List;

public class CarlistAdapter2 extends BaseAdapter {
	private Context context;
	private List<Carlist> cars;
	private LayoutInflater inflater;
	/**
	 * Read on every getView, so after changing it callers must call notifyDataSetChanged for the
	 * rows already shown to pick up the new button visibility.
	 */
	public boolean isEdittext = false;
	Handler handler;

	public CarlistAdapter2(Context context, List<Carlist> cars, Handler handler) {
		this.context = context;
		this.cars = cars;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {

		return cars.size();
	}

	@Override
	public Carlist getItem(int position) {

		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoudleView houdleView = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_pull_to_refresh_listitem, null);
			houdleView = new HoudleView();
			// Four logo slots, filled below from views tagged "img_logo0" to "img_logo3" and
			// matched index by index with getLogoFlag.
			houdleView.logo = new ImageView[4];
			houdleView.imageView = (ImageView) convertView
					.findViewById(R.id.car_img_icon);
			houdleView.tilte = (TextView) convertView
					.findViewById(R.id.car_name);
			houdleView.gas = (TextView) convertView.findViewById(R.id.car_info);
			houdleView.price = (TextView) convertView
					.findViewById(R.id.car_price);
			houdleView.button = (Button) convertView
					.findViewById(R.id.car_btn_delete);
			houdleView.isTop = (ImageView) convertView.findViewById(R.id.car_img_top);
			
			houdleView.infos = (TextView) convertView.findViewById(R.id.infos);
			houdleView.shop = (TextView) convertView.findViewById(2131689642);
			houdleView.region = (TextView) convertView.findViewById(R.id.region);
			houdleView.updateTime = (TextView) convertView.findViewById(R.id.updateTime);
			houdleView.divider0 = convertView.findViewById(R.id.divider0);
			houdleView.divider1 = convertView.findViewById(R.id.divider1);
			for (int i = 0; i < 4; i++) {
				houdleView.logo[i] = (ImageView) convertView.findViewWithTag("img_logo"+i);
			}
			convertView.setTag(houdleView);
		} else
			houdleView = (HoudleView) convertView.getTag();

		Carlist s = cars.get(position);
		houdleView.tilte.setText(s.getBrand() + "-" + s.getModel());
		// Status prices lose their slashes, prices containing "電洽" are shown unchanged, and any
		// other price gets "萬" appended, e.g. "128.8" becomes "128.8萬".
		if (s.getPrice().contains("暫停出售") || s.getPrice().contains("已收訂")) {
			houdleView.price.setText(s.getPrice().replace("/", ""));
		} else
		if(s.getPrice().contains("電洽"))
		{
			houdleView.price.setText(s.getPrice());
		}else{
			houdleView.price.setText(s.getPrice()+"萬");
			
		}
			
		houdleView.gas.setText(s.getGas());
		BitmapUtil.displayImage(s.getImage(), houdleView.imageView, context);
		houdleView.imageView.setScaleType(ScaleType.CENTER_CROP);
		
		// The badge can appear only when the preference equals "車輛列表" and getIsTop is nonzero; in
		// every other case it is hidden.
		if(MySharedPrences.getString(context, "carlisttitle", "").equals("車輛列表")){
			if(s.getIsTop()==0)
				houdleView.isTop.setVisibility(View.GONE);
			else
				houdleView.isTop.setVisibility(View.VISIBLE);
		}else {
			houdleView.isTop.setVisibility(View.GONE);
		}
		
		
		
		// Visibility is set on every bind because recycled rows keep whatever state they had for
		// their previous item.
		if (!isEdittext)
			houdleView.button.setVisibility(View.INVISIBLE);
		else
			houdleView.button.setVisibility(View.VISIBLE);

		// The listener is attached again on each bind and captures this item's id, so a recycled
		// row sends the id of the car it now shows.
		final int id = s.getId();
		houdleView.button.setTag(id);
		houdleView.button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.car_btn_delete) {
					Message message = new Message();
					message.what = 18;
					message.arg1 = id;
					handler.sendMessage(message);
				}
			}
		});
		
		
		houdleView.infos.setText(s.getInfos());
		houdleView.shop.setText(s.getShop());
		houdleView.region.setText(s.getRegion());
		houdleView.updateTime.setText(s.getUpateTime());
		// divider0 hides when shop is empty, or when both region and update time are empty.
		// Example: shop "A", region "", time "" gives GONE.
		if (s.getShop().equals(""))
			houdleView.divider0.setVisibility(View.GONE);
		else if (s.getRegion().equals("") && s.getUpateTime().equals(""))
			houdleView.divider0.setVisibility(View.GONE);
		else
			houdleView.divider0.setVisibility(View.VISIBLE);
		// divider1 depends only on region, regardless of update time.
		if (s.getRegion().equals(""))
			houdleView.divider1.setVisibility(View.GONE);
		else
			houdleView.divider1.setVisibility(View.VISIBLE);
		
		for (int i = 0; i < 4; i++) {
			// getLogoFlag must hold at least four entries or this loop throws; a zero flag hides
			// that logo.
			if (s.getLogoFlag()[i] == 0)
				houdleView.logo[i].setVisibility(View.GONE);
			else
				houdleView.logo[i].setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public static class HoudleView {
		public ImageView imageView,isTop;
		public Button button;
		public TextView tilte, gas, price;
		public ImageView[] logo;
		public TextView infos, shop, region, updateTime;
		public View divider0, divider1;
	}

}
