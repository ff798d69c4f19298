/*
 * Loads price ranges from the server, lists them, and on a tap opens the car list filtered to the
 * chosen range. onCreate binds the views and listeners and then starts the request. The success
 * callback parses each range into a PriceList in ps, and the click handler reads ps by list
 * position. The chosen bounds are written to shared preferences under "priceLeft" and
 * "priceRight". When the car list returns with request code 1, those keys and the other filter
 * keys are removed.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.PriceAdapter;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.PriceList;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.activitya.CarGoodsListActivity;
import com.car.view.ui.scrollview.ShowLoading;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.util.ArrayList;
import java.util.List;

public class PriceActivity extends BaseActivity {
	ListView car_price_seek;
	Dialog dialog;
	/**
	 * Entries are matched as text against the decimal form of a range bound.
	 */
	String[] priceStra = { "不限", "10", "25", "35", "50", "100", "10000" };
	List<PriceList> ps = new ArrayList<PriceList>();
	private Button back_btn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		MobclickAgent.updateOnlineConfig(this);
		GaTimeStat.gaScreenName(GaTimeStat.GA_PRICE_ACTIVITY);
		init();
		addlistener();
		setAdapter();
	}

	private void addlistener() {
		car_price_seek.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is used directly as an index into ps, the same list handed to the
				// adapter.
				PriceList price = ps.get(position);
				Bundle b = new Bundle();
				String api = price.getApi();

				// Stores the index of the entry equal to the minimum price. For example, a
				// min_price of 25 matches "25" at index 2, so priceLeft becomes 2.
				for (int i = 0; i < priceStra.length; i++) {
					if (priceStra[i].equals("" + price.getMin_price())) {
						MySharedPrences.putInt(PriceActivity.this,
								"priceLeft", i);
					}
				}
				for (int j = 0; j < priceStra.length; j++) {
					if (priceStra[j].equals("" + price.getMax_price())) {
						MySharedPrences.putInt(PriceActivity.this,
								"priceRight", j);
					}
				}

				b.putString("api_carlist", "");

				// Overwrites the index stored above with the price value itself, so priceLeft now
				// holds 25 in that example.
				MySharedPrences.putInt(PriceActivity.this, "priceLeft",
						price.getMin_price());
				MySharedPrences.putInt(PriceActivity.this, "priceRight",
						price.getMax_price());
				b.putInt("key", Constant.PRICE);
				b.putSerializable("price", price);
				Intent intent = new Intent(PriceActivity.this,
						CarGoodsListActivity.class);
				// If CarGoodsListActivity is already in the task, the activities above it are
				// cleared and it is brought forward.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("bundle", b);
				// Request code 1 is the one onActivityResult checks before clearing the filter
				// keys.
				startActivityForResult(intent, 1);
				MySharedPrences.putInt(PriceActivity.this, "priceLeft",
						price.getMin_price());
				MySharedPrences.putInt(PriceActivity.this, "priceRight",
						price.getMax_price());
			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the bundle the launching screen passed in. Each value of key ends in
				// finish().
				Bundle b = getIntent().getExtras().getBundle("bundle");
				int key = b.getInt("key");
				if (key == Constant.MAIN) {
					PriceActivity.this.finish();
				} else if (key == Constant.REGION) {
					PriceActivity.this.finish();
				} else if (key == Constant.CAR_PARTICULARS_B) {
					PriceActivity.this.finish();
				} else {
					PriceActivity.this.finish();
				}
			}
		});

	}

	private void init() {
		car_price_seek = (ListView) findViewById(R.id.car_price_seek);
		back_btn = (Button) findViewById(R.id.back_btn);
	}

	private void setAdapter() {
		// The loading dialog stays up until onFinished cancels it.
		dialog = new ShowLoading(this).loading();
		dialog.show();
		// Captured so the success path can report how long the request took.
		final long startTime = System.currentTimeMillis();
		MyHttps.sendHttp(Constant.SEARCH_PRICE, new HttpCallback(this) {
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsob = new JSONObject(result);
					// The single top-level "api" value is copied into every PriceList.
					String api = jsob.getString("api");
					JSONArray data = jsob.getJSONArray("data");
					// An empty data array leaves ps empty, and the adapter then shows no rows.
					for (int i = 0; i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);

						PriceList p = new PriceList();
						p.setApi(api);
						p.setLabel(o.getString("label"));
						p.setCount(o.getString("count"));
						p.setMax_price(o.getInt("max_price"));
						p.setMin_price(o.getInt("min_price"));
						ps.add(p);
					}

					// The adapter is set only after the loop completes. A JSONException partway
					// through leaves the earlier items in ps but no adapter.
					PriceAdapter pa = new PriceAdapter(PriceActivity.this, ps);
					car_price_seek.setAdapter(pa);
					GaTimeStat.gaTiming(PriceActivity.this,
							System.currentTimeMillis() - startTime, "價格頁",
							"獲取價格成功");
				} catch (JSONException e) {
					// 連接失敗
					ToastUtils.showToast(PriceActivity.this,
							TXContent.NOT_NETSERVICE);
					e.printStackTrace();
				}
			}

			// HTTP failures go to netWork(); any other error is shown as a toast with its message.
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) {
					netWork();
				} else {
					ToastUtils.showToast(PriceActivity.this, ex.getMessage());
				}
			}

			public void onCancelled(Callback.CancelledException cex) {
				LogUtil.i("CancelledException:" + cex.getMessage());
			}

			// xUtils calls this after success, error or cancellation, so the dialog closes in
			// every case.
			public void onFinished() {
				dialog.cancel();
			}

		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the price bounds and the other filter keys, so the next search does not inherit
		// them.
		if (requestCode == 1) {
			MySharedPrences.remove(this, "region");
			MySharedPrences.remove(this, "priceLeft");
			MySharedPrences.remove(this, "priceRight");
			MySharedPrences.remove(this, "type");
			MySharedPrences.remove(this, "min_year");
			MySharedPrences.remove(this, "max_year");
			MySharedPrences.remove(this, "min_gas");
			MySharedPrences.remove(this, "max_gas");
			MySharedPrences.remove(this, "door");
			MySharedPrences.remove(this, "passenger");
			MySharedPrences.remove(this, "color");
			MySharedPrences.remove(this, "seeped");
			MySharedPrences.remove(this, "engine");
			MySharedPrences.remove(this, "drive");
			MySharedPrences.remove(this, "source");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 页面结束时统计
	}
}
