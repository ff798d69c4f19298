package com.lanvavio.car8891.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CarPartsAdapter;
import com.lanvavio.car8891.entity.CarParts;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽配分類
 */
public class CarPartsActivity extends BaseActivity {
	private List<CarParts> cps = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_parts);
		findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView lv = (ListView) findViewById(R.id.parts_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("api_carpartslist", cps.get(position).getApi());
				Intent intent = new Intent(CarPartsActivity.this, CarPartsListActivity.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});
		MyHttps.sendHttp(Constant.SEARCH_PARTS, new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					String data = new JSONObject(result).getJSONArray("data").toString();
					cps = new Gson().fromJson(data, new TypeToken<List<CarParts>>() {
					}.getType());
					lv.setAdapter(new CarPartsAdapter(CarPartsActivity.this, cps));
				} catch (JSONException e) {
					ToastUtils.showToast(CarPartsActivity.this, TXContent.DATA_JSONERROR_FORMAT);
				}
			}
		});
	}
}
