/*
 * Shows a grid of regions to choose from. The region list is built once from the parallel arrays
 * lables and values and cached in a static list on CarApplication. One cached list is used when no
 * shop id is set, or the id is "0", and a separate one otherwise. Back reports result code 3 and
 * closes the screen.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CRegionAdater;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.Region;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

public class CarRegionActivity extends BaseActivity implements View.OnClickListener {
	private TextView back_tv;

	private TextView title_tv;

	private GridView region_gv;

	/**
	 * Parallel to values: index i pairs a label with its numeric code. The three entries with code
	 * -1 fill grid cells.
	 */
	private String[] lables = { "台北市", "新北市", "桃園縣", "新竹市", "新竹縣", "基隆市",
			"宜蘭縣", "無", "無", "無", "台中市", "彰化縣", "雲林縣", "苗栗縣", "南投縣", "台南市",
			"高雄市", "嘉義市", "嘉義縣", "屏東縣", "台東線", "花蓮縣", "澎湖縣", "金門縣",
			"連江縣" };
	private int[] values = { 1, 3, 6, 5, 4, 2, 20, -1, -1, -1, 8, 10, 14, 7,
			11, 15, 17, 12, 13, 19, 21, 22, 23, 24, 25 };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carregion);
		GaTimeStat.gaScreenName(GaTimeStat.GA_REGION_ACTIVITY);
		init();
	}

	private void init() {
		initView();
		initData();
		addListener();
	}

	private void initData() {
		// Defaults to "-1" when no shop_id is stored, so an absent id and "0" both take the first
		// branch.
		String shopId = MySharedPrences.getString(this, "shop_id", "-1");
		if (shopId.equals("-1") || shopId.equals("0")) {
			// Filled only while empty, so repeat visits reuse the cached list instead of appending
			// duplicates. A list that already holds any items is not refilled.
			if (CarApplication.screenRegions.size() <= 0) {
				for (int count = 0; count < lables.length; count++) {
					Region sr = new Region();
					sr.setRegion(lables[count]);
					sr.setValue(values[count]);
					CarApplication.screenRegions.add(sr);
				}
			}
			CRegionAdater adapater = new CRegionAdater(CarRegionActivity.this,
					CarApplication.screenRegions);
			region_gv.setAdapter(adapater);
		} else {
			if (CarApplication.shop_screenRegions.size() <= 0) {
				for (int count = 0; count < lables.length; count++) {
					Region sr = new Region();
					sr.setRegion(lables[count]);
					sr.setValue(values[count]);
					CarApplication.shop_screenRegions.add(sr);
				}
			}
			CRegionAdater adapater = new CRegionAdater(CarRegionActivity.this,
					CarApplication.shop_screenRegions);
			region_gv.setAdapter(adapater);
		}

	}

	private void initView() {
		back_tv = (TextView) findViewById(R.id.back_tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		region_gv = (GridView) findViewById(R.id.region_gv);

		title_tv.setText(getResources().getString(R.string.choice_region));
	}

	private void addListener() {
		back_tv.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			// Result code 3 tells the caller the screen was left through back.
			setResult(3);
			finish();
			break;
		default:
			break;
		}
	}

}
