/*
 * Runs a used-car filter screen that shows, live, how many listings match the current choices. The
 * choices are kept in two parallel sets: preference keys and static lists on CarApplication, with
 * a "shop_" set used whenever the stored "shop_id" is anything other than "-1". onCreate binds the
 * views, fills every section from those stores, and then attaches listeners. After that, each
 * change goes through myRequest, a 500 ms debounce that posts message 1 to the handler. The
 * handler builds the query from CarApplication.getChooseAll and shows the returned count.
 * Finishing either opens CarGoodsListActivity or returns result code 2 to the caller.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CarLableAdapter;
import com.lanvavio.car8891.adapter.CarModelLableAdapter;
import com.lanvavio.car8891.adapter.ScreenCorolAdapter;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.CarLable;
import com.lanvavio.car8891.entity.Region;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.unit.TCConvertUtil;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;
import com.car.view.ui.scrollview.CustomSeekBar;
import com.car.view.ui.scrollview.SearchGirdView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 筛选
 */
public class CarScreenActivity extends BaseActivity implements View.OnClickListener,CustomSeekBar.ActionUpListener {

	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static CarScreenActivity instances;
	private Button back_Btn, finish_Btn;
	private TextView brandChooseTV,brandChooseTV2,region_tv,region_tv2;
	private TextView priceTV;
	private CustomSeekBar customSeekBar;
	private ViewGroup group;
	
	// 颜色
	private SearchGirdView colorGV;
	// 类型
	private SearchGirdView modelGV;
	// 车龄
	private SearchGirdView yearGV;
	// 燃料
	private Spinner minGasSP;
	Spinner maxGasSP;
	/**
	 * Both spinner adapters are rebuilt whenever the minimum selection changes, so these fields
	 * always point at the adapter the spinner currently holds.
	 */
	ArrayAdapter<String> maxGasAdapter;
	private ArrayAdapter<String> minGasAdapter;
	// 车门
	private SearchGirdView doorGV;
	// 座椅看
	private SearchGirdView pgerGV;

	// 变速箱
	private SearchGirdView speedGV;
	// 引擎
	private SearchGirdView engineGV;
	// 驱动方式
	private SearchGirdView driveGV;
	// 来源
	private SearchGirdView sourceGV;

	private TextView cleanTV;

	private LinearLayout screenLY;
	TextView screenTV;

	/**
	 * Holds the pending debounce timer so that myRequest can cancel it before scheduling a new
	 * one.
	 */
	Timer timer;

	// 来源页面标识
	private int key = -1;
	
	/**
	 * Price slider stops in 萬, assigned in initPrice. setPriceTV and actionUp read its first and
	 * last entries, so initPrice must run before either of them.
	 */
	private int[] mCalibrations;
	
	/**
	 * "-1" selects the general filter set; any other value selects the shop set. It is read once
	 * in init.
	 */
	String shop_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_screen);
		// 友盟在线更新参数
		MobclickAgent.updateOnlineConfig(this);
		GaTimeStat.gaScreenName(GaTimeStat.GA_SCREEN_ACTIVITY);
		instances = this;
		// The order matters. init binds the views and reads shop_id and key, initData needs both,
		// and addlistener comes last because customSeekBar is only assigned inside initPrice.
		init();
		initData();
		setUpView();
		addlistener();
	}
	/**
	 * Joins the stored condition fragments into one query string, turning the "&" of the first
	 * fragment into "?". For example, ["&a=1", "&b=2"] becomes "?a=1&b=2". An empty list gives "".
	 */
	protected String getChooseUrl() {
		List<String> strings = CarApplication.getChooseAll(shop_id);
		String urlString = "";
		for (int i = 0; i < strings.size(); i++) {
			if (i == 0) {
				urlString = strings.get(i).replace("&", "?");
			} else {
				urlString = urlString + strings.get(i);
			}

		}
		return urlString;
	}

	/**
	 * Fills every filter section from the stored choices. It runs on create and again after the
	 * clean button has wiped those choices.
	 */
	private void initData() {
		initBrand();
		initRegion();
		initModel();
		initYear();
		initPrice();
		initGas();
		initDoor();
		initPgers();
		initColor();
		initSpeed();
		initEngine();
		initDrive();
		initSources();
		
	}

	// 初始化地区
	private void initRegion() {
		// Builds a space-separated text from the checked regions of the matching set, for example
		// "A B " when A and B are checked. This method only reads the region lists and never fills
		// them.
		String region = "";		
		if (shop_id!=null && !shop_id.equals("-1")) {
			for (int i = 0; i < CarApplication.shop_screenRegions.size(); i++) {
				Region region2 = CarApplication.shop_screenRegions.get(i);
				region = region2.isCheck() ? region + region2.getRegion() + " " : region;
			}
		}else {
			for (int i = 0; i < CarApplication.screenRegions.size(); i++) {
				Region region2 = CarApplication.screenRegions.get(i);
				region = region2.isCheck()?region+region2.getRegion()+" ":region;
			}
		
		}
		// If nothing is checked, the placeholder view is shown instead. The text view is made
		// INVISIBLE rather than GONE, so it still takes up its space in the layout.
		if (!region.equals("")) {
			region_tv2.setText(region);
			region_tv.setVisibility(View.GONE);
			region_tv2.setVisibility(View.VISIBLE);
		} else {
			region_tv2.setText("");
			region_tv.setVisibility(View.VISIBLE);
			region_tv2.setVisibility(View.INVISIBLE);
		}
	}

	// 初始化品牌
	private void initBrand() {
		String bidString = "";
		String modelName = "";
		// The brand view shows "brand model" when a brand name is stored; otherwise the
		// placeholder view is shown. An empty model name leaves a trailing space.
		if (shop_id!=null && !shop_id.equals("-1")) {
			bidString = MySharedPrences.getString(this, "shop_bid_name", "");
			modelName = MySharedPrences.getString(this, "shop_model_name", "");
		}else {
			bidString = MySharedPrences.getString(this, "bid_name", "");
			modelName = MySharedPrences.getString(this, "model_name", "");
		}
		if (!bidString.equals("")) {
			brandChooseTV.setText(bidString+ " " + modelName);
			brandChooseTV.setVisibility(View.VISIBLE);
			brandChooseTV2.setVisibility(View.GONE);
		} else {
			brandChooseTV.setVisibility(View.GONE);
			brandChooseTV2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the stored price range, which defaults to 0 to 100, and pushes it into the slider and
	 * the label.
	 */
	private void initPrice() {
		int priceLeft = 0;
		int priceRight = 100;
		if (shop_id!=null && !shop_id.equals("-1")) {
			priceLeft = MySharedPrences.getInt(this, "shop_priceLeft", 0);
			priceRight = MySharedPrences.getInt(this, "shop_priceRight", 100);
			
		}else {
			priceLeft = MySharedPrences.getInt(this, "priceLeft", 0);
			priceRight = MySharedPrences.getInt(this, "priceRight", 100);
		}
		customSeekBar = (CustomSeekBar) findViewById(R.id.seekbar);

		mCalibrations = new int[] { 0, 10, 15, 20, 25, 35, 45, 55, 100 };
		// A stored upper bound of 10000 is what actionUp writes when the slider sits at its last
		// stop, meaning no upper limit. It is mapped back to 100 here so the slider can show it.
		if (priceRight == 10000) {
			priceRight = mCalibrations[mCalibrations.length-1];
		}
		
		customSeekBar.setCalibrations(mCalibrations);
		customSeekBar.setMin(priceLeft);
		customSeekBar.setMax(priceRight);
		setPriceTV(priceLeft, priceRight);
	}

	/**
	 * Picks the label from the two ends. Examples: 0 and 100 give "不限"; 20 and 100 give "20萬以上"; 0
	 * and 35 give "35萬以下"; 15 and 45 give "15-45萬".
	 */
	private void setPriceTV(int priceLeft, int priceRight) {
		if (priceLeft == mCalibrations[0] && priceRight == mCalibrations[mCalibrations.length-1]) {
			priceTV.setText("不限");
		} else if (priceRight == mCalibrations[mCalibrations.length-1]) {
			priceTV.setText(priceLeft + "萬以上");
		} else {
			if (priceLeft == mCalibrations[0] && priceRight != mCalibrations[mCalibrations.length-1]) {
				priceTV.setText(priceRight + "萬以下");
			}
			else if (priceLeft == mCalibrations[0] && priceRight == mCalibrations[mCalibrations.length-1]) {
				priceTV.setText("不限");
			}
			else {
				priceTV.setText(priceLeft + "-" + priceRight + "萬");
			}
		}
	}

	// 初始化颜色
	private String[] colorName = { "黑色", "白色", "銀色", "灰色", "藍色", "紅色",
			"綠色", "棕色", "黃色", "橙色", "金色", "紫色", "粉色", "其他" };
	
	/**
	 * Parallel to colorName and colorsValue by index. Each entry is passed to setPic for the color
	 * at the same position, so all three arrays must keep the same length (14) and the same order.
	 */
	private int[] colorBackValue = {2131624012, 2131624008, 2131624020, 2131624015,
			2131624017, 2131624013, 2131624018, 2131624022, 2131624014,
			2131624009, 2131624016, 2131624021, 2131624011, 2131624010 };
	
	/**
	 * Values sent for each color, matched by index to colorName. For example, "黑色" maps to "4".
	 */
	private String[] colorsValue = { "4", "0", "2", "3", "10", "1", "9", "13",
			"5", "8", "14", "11", "15", "12" };

	/**
	 * The static list is filled only when it is empty. This lets entries and whatever state they
	 * carry outlive this activity until cleanChoose clears the list. The adapter gets the handler
	 * so it can post back to this screen.
	 */
	private void initColor() {
		List<CarLable> colorLables = null;
		if (shop_id != null && !shop_id.equals("-1")) {
			colorLables = CarApplication.shop_screenColors;
			if (colorLables.size() <= 0) {
				for (int i = 0; i < colorName.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(colorsValue[i]);
					carLable.setPic(colorBackValue[i]);
					carLable.setLable(colorName[i]);
					CarApplication.shop_screenColors.add(carLable);
				}
			}
		}else {
			colorLables = CarApplication.screenColors;
			if (colorLables.size() <= 0) {
				for (int i = 0; i < colorName.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(colorsValue[i]);
					carLable.setPic(colorBackValue[i]);
					carLable.setLable(colorName[i]);
					CarApplication.screenColors.add(carLable);
				}
			}
		}

		ScreenCorolAdapter colorAdapter = new ScreenCorolAdapter(this,
				colorLables, handler);
		colorGV.setAdapter(colorAdapter);
	}

	// 初始化型号
	private int[] modelPics = { R.drawable.screen_passenger,
			R.drawable.screen_breakcar, R.drawable.screen_truck,
			R.drawable.screen_juiepu, R.drawable.screen_more };
	/**
	 * Parallel to modelPics and modelValues by index. For example, "吉普車" is sent as "6".
	 */
	private String[] modelLables = { "轎/跑車", "休旅車", "貨車", "吉普車", "其他車型" };
	private String[] modelValues = { "1", "2", "3", "6", "5" };

	private void initModel() {
		List<CarLable> modelLables2 = null;
		if (shop_id != null && !shop_id.equals("-1")) {
			modelLables2 = CarApplication.shop_screenModels;
		} else {
			modelLables2 = CarApplication.screenModels;
		}
		// Same fill-once rule as the other sections. The branch inside the loop adds to the same
		// static list that modelLables2 refers to, so the adapter sees the new entries.
		if (modelLables2.size() <= 0) {
			for (int i = 0; i < modelLables.length; i++) {
				CarLable carLable = new CarLable();
				carLable.setValue(modelValues[i]);
				carLable.setPic(modelPics[i]);
				carLable.setLable(modelLables[i]);

				if (shop_id != null && !shop_id.equals("-1")) {
					CarApplication.shop_screenModels.add(carLable);
				} else {
					CarApplication.screenModels.add(carLable);
				}
			}
		}
		CarModelLableAdapter carLableAdapter = new CarModelLableAdapter(this,
				modelLables2, handler);
		modelGV.setAdapter(carLableAdapter);
	}

	// 初始化来源
	private String[] sourceLables = {"個人/代理人", "車商" };

	/**
	 * Builds the source section, filling the matching static list only when it is empty.
	 */
	private void initSources() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenSources.size() <= 0) {
				for (int i = 0; i < sourceLables.length; i++) {
					CarLable carLable = new CarLable();
					// The first label, 個人/代理人, is sent as "10", and 車商 is sent as "1".
					if(i == 0){
						carLable.setValue("10");
					}else{
						carLable.setValue("1");
					}
					carLable.setLable(sourceLables[i]);
					CarApplication.shop_screenSources.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenSources, handler);
			sourceGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenSources.size() <= 0) {
				for (int i = 0; i < sourceLables.length; i++) {
					CarLable carLable = new CarLable();
					if(i == 0){
						carLable.setValue("10");
					}else{
						carLable.setValue("1");
					}
					carLable.setLable(sourceLables[i]);
					CarApplication.screenSources.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenSources, handler);
			sourceGV.setAdapter(carLableAdapter);
		}
	}

	// 初始化驱动方式
	private String[] driveLables = { "2WD", "4WD" };

	/**
	 * Builds the drive section, filling the matching static list only when it is empty.
	 */
	private void initDrive() {
		if (shop_id != null && !shop_id.equals("-1")) {
			List<CarLable> driveLables2 = CarApplication.shop_screenDrives;
			if (driveLables2.size() <= 0) {
				for (int i = 0; i < driveLables.length; i++) {
					CarLable carLable = new CarLable();
					// i * 2 + 2 gives "2" for 2WD and "4" for 4WD.
					carLable.setValue((i * 2 + 2) + "");
					carLable.setLable(driveLables[i]);
					CarApplication.shop_screenDrives.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenDrives, handler);
			driveGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenDrives.size() <= 0) {
				for (int i = 0; i < driveLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue((i * 2 + 2) + "");
					carLable.setLable(driveLables[i]);
					CarApplication.screenDrives.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenDrives, handler);
			driveGV.setAdapter(carLableAdapter);
		}
	}

	// 初始化引擎
	private String[] engineLables = { "汽油", "柴油", "油電混合", "瓦斯雙燃料" };

	/**
	 * Engine entries are sent as their index, so "汽油" is "0" and "瓦斯雙燃料" is "3".
	 */
	private void initEngine() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenEngines.size() <= 0) {
				for (int i = 0; i < engineLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(engineLables[i]);
					CarApplication.shop_screenEngines.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenEngines, handler);
			engineGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenEngines.size() <= 0) {
				for (int i = 0; i < engineLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(engineLables[i]);
					CarApplication.screenEngines.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenEngines, handler);
			engineGV.setAdapter(carLableAdapter);
		}
	}

	// 初始化座椅数
	private String[] pgerLables = { "2座", "3座", "4座", "5座", "6座", "7座", "7座以上" };

	private void initPgers() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenPgerss.size() <= 0) {
				for (int i = 0; i < pgerLables.length; i++) {
					CarLable carLable = new CarLable();
					// The value is the index plus two, so "2座" is "2" and the last entry, "7座以上",
					// is "8".
					carLable.setValue((i + 2) + "");
					carLable.setLable(pgerLables[i]);
					CarApplication.shop_screenPgerss.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenPgerss, handler);
			pgerGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenPgerss.size() <= 0) {
				for (int i = 0; i < pgerLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue((i + 2) + "");
					carLable.setLable(pgerLables[i]);
					CarApplication.screenPgerss.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenPgerss, handler);
			pgerGV.setAdapter(carLableAdapter);
		}

	}

	// 初始化变速箱
	private String[] speedLables = { "手排", "自排", "自手排", "手自排" };

	/**
	 * Gearbox entries are sent as their index, "0" through "3", in the order of speedLables.
	 */
	private void initSpeed() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenSpeeds.size() <= 0) {
				for (int i = 0; i < speedLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(speedLables[i]);
					CarApplication.shop_screenSpeeds.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenSpeeds, handler);
			speedGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenSpeeds.size() <= 0) {
				for (int i = 0; i < speedLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(speedLables[i]);
					CarApplication.screenSpeeds.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenSpeeds, handler);
			speedGV.setAdapter(carLableAdapter);
		}

	}

	// 初始化车门
	private String[] doorLables = { "二門", "三門", "四門", "五門" };

	/**
	 * Door entries are sent as their index, so "二門" is "0" and "五門" is "3".
	 */
	private void initDoor() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenDoors.size() <= 0) {
				for (int i = 0; i < doorLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(doorLables[i]);
					CarApplication.shop_screenDoors.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenDoors, handler);
			doorGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenDoors.size() <= 0) {
				for (int i = 0; i < doorLables.length; i++) {
					CarLable carLable = new CarLable();
					carLable.setValue(i + "");
					carLable.setLable(doorLables[i]);
					CarApplication.screenDoors.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenDoors, handler);
			doorGV.setAdapter(carLableAdapter);
		}
	}

	// 初始化油耗
	List<String> minGass = new ArrayList<String>();
	/**
	 * Item lists backing the two gas spinners. They are fields because the minimum listener
	 * rebuilds maxGass and both listeners read the selected text back from them.
	 */
	List<String> maxGass = new ArrayList<String>();

	/**
	 * The defaults "1.0" and "6.1" mean that no choice is stored. The lists are cleared only for
	 * those defaults. On the clean path, cleanChoose removes both keys first, so the lists start
	 * out empty.
	 */
	private void initGas() {
		String minGas = "";
		String maxGas = "";
		if (shop_id!=null && !shop_id.equals("-1")) {
			minGas = MySharedPrences.getString(this, "shop_min_gas", "1.0");
			maxGas = MySharedPrences.getString(this, "shop_max_gas", "6.1");
			
		}else {
			minGas = MySharedPrences.getString(this, "min_gas", "1.0");
			maxGas = MySharedPrences.getString(this, "max_gas", "6.1");
		}
		if (minGas.equals("1.0")) {
			minGass.clear();
		}
		if (maxGas.equals("6.1")) {
			maxGass.clear();
		}
		
		// Rounds each step to one decimal place so that 1.1 + i * 0.1 shows as "1.4" rather than a
		// long floating-point tail.
		DecimalFormat decimalFormat = new DecimalFormat("#.0");
		
		int minGassSize = 0;
		// A stored maximum of "0" limits the minimum list to one numeric step ("1.1"). "以上" or
		// "請選擇" gives 49 steps, "1.1" through "5.9". A numeric maximum gives steps up to it; for
		// example, "3.0" yields (3.0 - 1.0) / 0.1 = 20 steps, "1.1" through "3.0".
		if (maxGas.equals("以上") || maxGas.equals("請選擇") || maxGas.equals("0")) {
			if (maxGas.equals("0")) {
				minGassSize = 1;
			}else {
				minGassSize = 49;
			}
		}else {
			minGassSize = (int) ((Double.parseDouble(maxGas)-1.0) / 0.1);
		}
		
		// These two fixed entries always sit ahead of the numeric steps, so position 0 is "請選擇"
		// and position 1 is "0".
		minGass.add("請選擇");
		minGass.add("0");
		
		for (int i = 0; i < minGassSize; i++) {
			minGass.add(decimalFormat.format((1.1+i*0.1))+"");
		}
		minGasAdapter = new ArrayAdapter<String>(this, R.layout.spinner,
				minGass);
		minGasAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		minGasSP.setAdapter(minGasAdapter);

		maxGass.add("請選擇");
		int maxGassSize = 0;
		// With no real minimum, the maximum list gets "0" and then 50 steps, "1.1" through "6.0".
		// Otherwise it starts at the minimum itself and climbs by 0.1 toward 6.0.
		if (minGas.equals("1.0") || minGas.equals("0") || minGas.equals("請選擇") || minGas.equals("以上")) {
			maxGass.add("0");
			maxGassSize = 50;
		}else {
			maxGassSize = (int) ((6.0-Double.parseDouble(minGas)) / 0.1);
		}

		for (int i = 0; i < maxGassSize; i++) {
			if (minGas.equals("1.0") || minGas.equals("0") || minGas.equals("請選擇") || minGas.equals("以上")) {
				maxGass.add(decimalFormat.format((1.1+i*0.1))+"");
			}else {
				maxGass.add(decimalFormat.format((Double.parseDouble(minGas)+i*0.1))+"");
			}
		}
		// "以上" is always the last maximum entry, standing for no upper limit.
		maxGass.add("以上");

		maxGasAdapter = new ArrayAdapter<String>(this, R.layout.spinner,
				maxGass);
		maxGasAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		maxGasSP.setAdapter(maxGasAdapter);
		
		
		// Restores the stored choices by looking up their text in the rebuilt lists. Defaults are
		// left at position 0, which is "請選擇".
		if (!minGas.equals("1.0")) {
			minGasSP.setSelection(minGass.indexOf(minGas));
		}
		if (!maxGas.equals("6.1")) {
			maxGasSP.setSelection(maxGass.indexOf(maxGas));
		}
	}

	// 初始化车龄
	private String[] yearLables = { "1年以下", "1-2年", "2-3年", "3-5年", "5-8年",
			"8年以上" };

	/**
	 * Builds the vehicle-age buckets from the current calendar year Y. The filling happens only
	 * while the matching list is empty, so the year is captured once until cleanChoose clears it.
	 */
	private void initYear() {
		if (shop_id != null && !shop_id.equals("-1")) {
			if (CarApplication.shop_screenYears.size() <= 0) {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				for (int i = 0; i < yearLables.length; i++) {
					CarLable carLable = new CarLable();
					// Each bucket stores a model-year range. "1年以下" covers Y-1 to Y, "1-2年" covers
					// Y-2 to Y-1, and so on down to "5-8年", which covers Y-8 to Y-5.
					if (i == 0) {
						carLable.setMinValue((year - 1) + "");
						carLable.setMaxValue(year + "");
					} else if (i == 1) {
						carLable.setMinValue((year - 2) + "");
						carLable.setMaxValue((year - 1) + "");
					} else if (i == 2) {
						carLable.setMinValue((year - 3) + "");
						carLable.setMaxValue((year - 2) + "");
					} else if (i == 3) {
						carLable.setMinValue((year - 5) + "");
						carLable.setMaxValue((year - 3) + "");
					} else if (i == 4) {
						carLable.setMinValue((year - 8) + "");
						carLable.setMaxValue((year - 5) + "");
					} else if (i == 5) {
						// The open-ended "8年以上" bucket uses a fixed lower bound of 1970 and an
						// upper bound of Y-8.
						carLable.setMinValue("1970");
						carLable.setMaxValue((year - 8) + "");
					}
					carLable.setLable(yearLables[i]);
					// Among the sections built here, only the year entries get type 1. Every other
					// section leaves the type unset.
					carLable.setType(1);
					CarApplication.shop_screenYears.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.shop_screenYears, handler);
			yearGV.setAdapter(carLableAdapter);
		} else {
			if (CarApplication.screenYears.size() <= 0) {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				for (int i = 0; i < yearLables.length; i++) {
					CarLable carLable = new CarLable();
					if (i == 0) {
						carLable.setMinValue((year - 1) + "");
						carLable.setMaxValue(year + "");
					} else if (i == 1) {
						carLable.setMinValue((year - 2) + "");
						carLable.setMaxValue((year - 1) + "");
					} else if (i == 2) {
						carLable.setMinValue((year - 3) + "");
						carLable.setMaxValue((year - 2) + "");
					} else if (i == 3) {
						carLable.setMinValue((year - 5) + "");
						carLable.setMaxValue((year - 3) + "");
					} else if (i == 4) {
						carLable.setMinValue((year - 8) + "");
						carLable.setMaxValue((year - 5) + "");
					} else if (i == 5) {
						carLable.setMinValue("1970");
						carLable.setMaxValue((year - 8) + "");
					}
					carLable.setLable(yearLables[i]);
					carLable.setType(1);
					CarApplication.screenYears.add(carLable);
				}
			}
			CarLableAdapter carLableAdapter = new CarLableAdapter(this,
					CarApplication.screenYears, handler);
			yearGV.setAdapter(carLableAdapter);
		}
	}

	/**
	 * Opens CarScreenPopupWindonActivity when the "screenlogin" member value is 0, then schedules
	 * the first count request.
	 */
	private void setUpView() {
		if (MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER,"screenlogin", TXContent.CAR_NEWBIE) == 0) {
			startActivity(new Intent(this, CarScreenPopupWindonActivity.class));		
		}
		// 初始化
		myRequest();
	}

	private void addlistener() {
		back_Btn.setOnClickListener(this);
		finish_Btn.setOnClickListener(this);
		brandChooseTV.setOnClickListener(this);
		brandChooseTV2.setOnClickListener(this);
		region_tv.setOnClickListener(this);
		region_tv2.setOnClickListener(this);
		cleanTV.setOnClickListener(this);
		// The slider reports a finished drag through actionUp rather than on every movement.
		customSeekBar.setActionUpListener(this);

		minGasSP
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Spinner reports its initial selection once laid out, so this also runs
						// when the screen opens. Each run stores the chosen minimum under the key
						// for the active set and rebuilds the maximum list from it.
						maxGass.clear();
						DecimalFormat decimalFormat = new DecimalFormat("#.0");
						if (shop_id.equals("-1")) {
							MySharedPrences.putString(
									CarScreenActivity.this, "min_gas",
									minGass.get(position));
						}else {
							MySharedPrences.putString(
									CarScreenActivity.this, "shop_min_gas",
									minGass.get(position));
						}
						int maxGassSize = 0;
						maxGass.add("請選擇");
						// With no real minimum, the maximum list gets "0" and 50 steps, "1.1"
						// through "6.0", matching initGas.
						if (minGass.get(position).equals("0") || minGass.get(position).equals("請選擇")) {
							maxGass.add("0");
							maxGassSize = 50;
						}else if (minGass.get(position).equals("以上")) {
							// A minimum of "以上" gets a rounded count of 1, but the loop below adds
							// nothing for "以上". The maximum list therefore ends up as just "請選擇"
							// and "以上".
							int runLength = Integer.parseInt(new DecimalFormat("0").format((6.1 - 6.0) / 0.1));
							
							maxGassSize = runLength;
						} else {
							double amb = TCConvertUtil.roundDouble(Double.parseDouble(minGass.get(position)));
							// DecimalFormat("0") rounds to the nearest integer, so a quotient such
							// as 30.999… counts as 31. With amb at 3.0, (6.1 - 3.0) / 0.1 gives 31
							// steps, "3.0" through "6.0".
							int runLength = Integer.parseInt(new DecimalFormat("0").format(((6.1-amb) / 0.1)));
							
							maxGassSize = runLength;
						}

						for (int i = 0; i < maxGassSize; i++) {
							if (minGass.get(position).equals("0") || minGass.get(position).equals("請選擇")) {
								maxGass.add(decimalFormat.format((1.1+i*0.1))+"");
							}else {
								if (!minGass.get(position).equals("以上")) {
									maxGass.add(decimalFormat.format(Double.parseDouble(minGass.get(position))+i*0.1)+"");
								}
								
							}
						}
						maxGass.add("以上");
						String maxGas;
						if (shop_id!=null && !shop_id.equals("-1")) {
							maxGas = MySharedPrences.getString(CarScreenActivity.this, "shop_max_gas", "6.1");
							
						}else {
							maxGas = MySharedPrences.getString(CarScreenActivity.this, "max_gas", "6.1");
						}
						maxGasAdapter = new ArrayAdapter<String>(CarScreenActivity.this, R.layout.spinner,
								maxGass);
						maxGasAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						maxGasSP.setAdapter(maxGasAdapter);

						// Re-selects the stored maximum in the new list. The default "6.1" falls
						// back to "請選擇", and the text choices "以上", "0" and "請選擇" are looked up as
						// they are.
						if (maxGas.equals("6.1") || maxGas.equals("以上") || maxGas.equals("0") || maxGas.equals("請選擇")) {
							if (maxGas.equals("6.1")) {
								maxGasSP.setSelection(maxGass.indexOf("請選擇"));
							}else {
								maxGasSP.setSelection(maxGass.indexOf(maxGas));
							}
							
						}else {
							if (minGass.get(position).equals("請選擇")) {
								maxGasSP.setSelection(maxGass.indexOf("請選擇"));
							}else if (minGass.get(position).equals("0")) {
								if (!maxGas.equals("6.1")) {
									maxGasSP.setSelection(maxGass.indexOf(maxGas));
								}else {
									maxGasSP.setSelection(maxGass.indexOf("0"));
								}
							}else if (minGass.get(position).equals("以上")) {
								maxGasSP.setSelection(maxGass.indexOf("以上"));
							}else {
								// A numeric maximum below the new minimum is raised to the
								// minimum. For example, a stored maximum of "2.5" with a new
								// minimum of "3.0" selects "3.0".
								if (Double.parseDouble(maxGas) < Double.parseDouble(minGass.get(position))) {
									maxGasSP.setSelection(maxGass.indexOf(minGass.get(position)));
								}else {
									maxGasSP.setSelection(maxGass.indexOf(maxGas));
								}
							}
						}
						

						myRequest();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		maxGasSP
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Stores the chosen maximum text under the key for the active set and
						// schedules a new count.
						if (shop_id.equals("-1")) {
							MySharedPrences.putString(
									CarScreenActivity.this, "max_gas",
									maxGass.get(position));
						}else {
							MySharedPrences.putString(
									CarScreenActivity.this, "shop_max_gas",
									maxGass.get(position));
						}
						myRequest();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		screenLY.setOnClickListener(this);
	}

	/**
	 * Binds the views, then reads the caller's "key" from the "bundle" extra and the active
	 * shop_id. The caller must supply that bundle.
	 */
	private void init() {
		back_Btn = (Button) findViewById(R.id.back_btn);
		finish_Btn = (Button) findViewById(R.id.finish_btn);
		brandChooseTV = (TextView) findViewById(R.id.car_brand_chooseTV);
		brandChooseTV2 = (TextView) findViewById(R.id.car_brand_choose_tv2);
		region_tv2 = (TextView) findViewById(R.id.screen_region_tv2);
		region_tv = (TextView) findViewById(R.id.screen_region_tv);
		priceTV = (TextView) findViewById(R.id.seekpriceTV);
		group = (ViewGroup) findViewById(R.id.selectedItemLayout);

		modelGV = (SearchGirdView) findViewById(R.id.modelgridview);
		yearGV = (SearchGirdView) findViewById(R.id.yeargridview);
		
		minGasSP = (Spinner) findViewById(R.id.gas_sp1);
		maxGasSP = (Spinner) findViewById(R.id.gas_sp2);
		doorGV = (SearchGirdView) findViewById(R.id.doorgridview);
		pgerGV = (SearchGirdView) findViewById(R.id.pgergridview);
		colorGV = (SearchGirdView) findViewById(R.id.screen_colorGV);
		// A transparent selector removes the default grid highlight behind the color cells.
		colorGV.setSelector(new ColorDrawable(Color.TRANSPARENT));
		speedGV = (SearchGirdView) findViewById(R.id.speedgridview);
		engineGV = (SearchGirdView) findViewById(R.id.enginegridview);
		driveGV = (SearchGirdView) findViewById(R.id.drivegridview);
		sourceGV = (SearchGirdView) findViewById(R.id.sourcegridview);
		cleanTV = (TextView) findViewById(R.id.screen_clean_tv);
		screenLY = (LinearLayout) findViewById(R.id.screen_ly);

		screenTV = (TextView) findViewById(R.id.carscreen);

		Bundle bundle = getIntent().getExtras().getBundle("bundle");
		key = bundle.getInt("key");
		
		shop_id = MySharedPrences.getString(this, "shop_id", "-1");		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			// When the screen was opened from the main screen, leaving it discards the choices;
			// other callers keep them.
			if (key == Constant.MAIN) {
				cleanChoose();
			}
			finish();
			break;
		// From the main screen, the results list is opened with CAR_MORECONDITIONS. Otherwise the
		// caller gets result code 2 and this screen closes. The screen_ly case behaves the same
		// way.
		case R.id.finish_btn:// 完成
			if (key == Constant.MAIN) {
				Intent intent = new Intent(this, CarGoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("key", Constant.CAR_MORECONDITIONS);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, CarGoodsListActivity.class);
				intent.putExtra("bundle", new Bundle());
				setResult(2, intent);
				finish();
			}
			break;
		case R.id.car_brand_chooseTV:// 選擇品牌車系
			Intent intent2 = new Intent(this, BrandBctivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("key", Constant.CAR_MORECONDITIONS);
			bundle2.putInt("bid_id", 0);
			intent2.putExtra("bundle", bundle2);
			// Brand and region pickers both use request code 1. onActivityResult tells them apart
			// by result code: 2 refreshes the brand, 3 refreshes the region.
			startActivityForResult(intent2, 1);
			break;
		case R.id.car_brand_choose_tv2:// 選擇品牌車系
			Intent intent3 = new Intent(this, BrandBctivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putInt("key", Constant.CAR_MORECONDITIONS);
			bundle3.putInt("bid_id", 0);
			intent3.putExtra("bundle", bundle3);
			startActivityForResult(intent3, 1);
			break;
		case R.id.screen_region_tv2:
			Intent intent4 = new Intent(this, CarRegionActivity.class);
			Bundle bundle4= new Bundle();
			bundle4.putInt("key", Constant.CAR_MORECONDITIONS);
			intent4.putExtra("bundle", bundle4);
			startActivityForResult(intent4, 1);
			
			break;
		case R.id.screen_region_tv:
			Intent intent5 = new Intent(this, CarRegionActivity.class);
			Bundle bundle5= new Bundle();
			bundle5.putInt("key", Constant.CAR_MORECONDITIONS);
			intent5.putExtra("bundle", bundle5);
			startActivityForResult(intent5, 1);
			
			break;
		case R.id.screen_clean_tv:// 清除
			// Wipes the stored choices, rebuilds every section from the defaults, moves the slider
			// back to the full 0 to 100 range, and asks for a fresh count.
			cleanChoose();
			initData();
			customSeekBar.setMin(mCalibrations[0]);
			customSeekBar.setMax(mCalibrations[mCalibrations.length-1]);

			myRequest();
			break;
		case R.id.screen_ly:
			if (key == Constant.MAIN) {
				Intent intent = new Intent(this, CarGoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("key", Constant.CAR_MORECONDITIONS);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, CarGoodsListActivity.class);
				intent.putExtra("bundle", new Bundle());
				setResult(2, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Created with the activity, before onCreate, so each init method can pass it to its adapter.
	 * Message 1 fetches the count; message 2 runs myRequest again.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				String chooseUrl = getChooseUrl();
				String string;
				// The "c=1" parameter is always added. For example, "?a=1" becomes SEARCH_SCREEN +
				// "?a=1&c=1", and no conditions gives SEARCH_SCREEN + "?c=1".
				if (chooseUrl.equals("")) {
					string = Constant.SEARCH_SCREEN + "?c=1";
				}
				else {
					string = Constant.SEARCH_SCREEN + chooseUrl + "&c=1";
				}
				final long startTime4 = System.currentTimeMillis();// 开始时间
				MyHttps.sendHttp(string, new HttpCallback(CarScreenActivity.this) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {

							JSONObject jsonObject = new JSONObject(result);
							// A response without "error" carries the match count, which is shown
							// and timed from the request start. Otherwise "error" holds a JSON
							// string whose "message" is shown as a toast.
							if (jsonObject.isNull("error")) {
								String count = jsonObject.getString("count");
								screenTV.setText(count);
								long endTime = System.currentTimeMillis();// 结束时间
								GaTimeStat.gaTiming(CarScreenActivity.this, endTime - startTime4, "篩選頁", "獲取車款數量成功");
							} else {
								JSONObject j = new JSONObject(jsonObject
										.getString("error"));
								String error = j.getString("message");
								Toast.makeText(CarScreenActivity.this, error,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any parse failure in the response shows the generic no-service
							// toast.
							ToastUtils.showToast(CarScreenActivity.this, TXContent.NOT_NETSERVICE);						
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// HTTP failures go to the inherited netWork handling; other errors show
						// their message.
						if (ex instanceof HttpException) {
							netWork();
						} else {
							ToastUtils.showToast(CarScreenActivity.this, ex
									.getMessage());
							
						}
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}

				});

				break;
			case 2:
				myRequest();
				break;
			default:
				break;

			}
		}

	};

	/**
	 * Removes the preference keys and clears the static lists of the active set only, so the other
	 * set's choices stay. Clearing the lists lets the next init refill them with unchecked
	 * defaults.
	 */
	private void cleanChoose() {
		if (shop_id.equals("-1")) {
			MySharedPrences.remove(this, "bid_name");
			MySharedPrences.remove(this, "bid_id");
			MySharedPrences.remove(this, "model_name");
			MySharedPrences.remove(this, "model_id");
			MySharedPrences.remove(this, "priceLeft");
			MySharedPrences.remove(this, "priceRight");
			MySharedPrences.remove(this, "min_gas");
			MySharedPrences.remove(this, "max_gas");
			
			CarApplication.screenRegions.clear();
			CarApplication.screenModels.clear();
			CarApplication.screenYears.clear();
			CarApplication.screenDoors.clear();
			CarApplication.screenPgerss.clear();
			CarApplication.screenColors.clear();
			CarApplication.screenSpeeds.clear();
			CarApplication.screenEngines.clear();
			CarApplication.screenDrives.clear();
			CarApplication.screenSources.clear();
			
		}else {
			MySharedPrences.remove(this, "shop_bid_name");
			MySharedPrences.remove(this, "shop_bid_id");
			MySharedPrences.remove(this, "shop_model_name");
			MySharedPrences.remove(this, "shop_model_id");
			MySharedPrences.remove(this, "shop_priceLeft");
			MySharedPrences.remove(this, "shop_priceRight");
			MySharedPrences.remove(this, "shop_min_gas");
			MySharedPrences.remove(this, "shop_max_gas");
			
			CarApplication.shop_screenRegions.clear();
			CarApplication.shop_screenModels.clear();
			CarApplication.shop_screenYears.clear();
			CarApplication.shop_screenDoors.clear();
			CarApplication.shop_screenPgerss.clear();
			CarApplication.shop_screenColors.clear();
			CarApplication.shop_screenSpeeds.clear();
			CarApplication.shop_screenEngines.clear();
			CarApplication.shop_screenDrives.clear();
			CarApplication.shop_screenSources.clear();			
		}
	
	}

	final void myRequest() {
		// Cancelling the pending timer means that changes made within 500 ms of each other produce
		// a single count request.
		if (timer != null) {
			timer.cancel();
		}
		// The daemon timer thread does not keep the process alive. The message goes through the
		// handler so that the count and the view update happen on the thread that created it.
		final Timer own = timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				// Its one task has run, so its thread ends here. The count's answer does not cancel
				// the timer: by then it may be a later choice's, whose count would never be asked.
				own.cancel();
			}
		};
		timer.schedule(task, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button: when opened from the main screen, the back key clears choices
		// before the key is passed on.
		if (key == Constant.MAIN && keyCode == KeyEvent.KEYCODE_BACK) {
			cleanChoose();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 comes back from the brand picker path and 3 from the region picker path.
		// Each refreshes only its own summary text before counting again.
		if (resultCode == 2) {
			initBrand();
			myRequest();
		}
		else if (resultCode == 3) {
			initRegion();
			myRequest();
		}
	}
	@Override
	public void actionUp() {
		if (shop_id != null && !shop_id.equals("-1")) {
			MySharedPrences.putInt(this, "shop_priceLeft",
					customSeekBar.getMin());
			setPriceTV(customSeekBar.getMin(), customSeekBar.getMax());
			// A maximum at the last stop (100) is stored as 10000, meaning no upper limit. For
			// example, dragging to 20–100 stores 20 and 10000 and shows "20萬以上".
			if (customSeekBar.getMax() == mCalibrations[mCalibrations.length-1]) {
				MySharedPrences.putInt(this, "shop_priceRight", 10000);
			} else {
				MySharedPrences.putInt(this, "shop_priceRight",
						customSeekBar.getMax());
			}
				
		}else {
			MySharedPrences.putInt(this, "priceLeft",
					customSeekBar.getMin());
			setPriceTV(customSeekBar.getMin(), customSeekBar.getMax());
			if (customSeekBar.getMax() == mCalibrations[mCalibrations.length-1]) {
				MySharedPrences.putInt(this, "priceRight", 10000);
			} else {
				MySharedPrences.putInt(this, "priceRight",
						customSeekBar.getMax());
			}
		}
		myRequest();
		
	}
}
