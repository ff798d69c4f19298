package com.lanvavio.car8891.view.ui.activitya;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CarlistAdapter2;
import com.lanvavio.car8891.adapter.SafeguardAdapter;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.dao.TCSearchDao;
import com.lanvavio.car8891.data.json.MainJson;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.HttpUtil;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.car.view.ui.scrollview.ShowLoading;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

public class CarGoodsListActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
	CarlistAdapter2 adapter;
	List<Carlist> carlists = new ArrayList<Carlist>();
	/** 綜合排序  年份  篩選 **/
	private LinearLayout comprehensive_TV, year_Sort, screen_Tv;
	TextView year_SortTv;
	LinearLayout vStub, vStub_LY;
	TextView txt_sort;
	ImageView img_sort, img_ensure;
	private ImageButton frist_Btn;
	private ImageView message_Btn;
	private RadioGroup group;
	private RadioButton comprehensiveBtn, priceBtn1, priceBtn2, gasBtn1, gasBtn2, yearBtn1, yearBtn2;
	LinearLayout layout_sort, layout_ensure;
	private Button bt_confirm;
	GridView gv_ensure;
	SafeguardAdapter safeguardAdapter;
	private String sortChoose;
	private TextView message_count;
	/** 返回 **/
	private Button back_Btn;
	boolean isOnTouch = true;
	EditText search_et;
	/** true:降序 ; false:升序 **/
	private boolean year_Flag = true;
	TextView count_TV;
	String pathPaging = "", pathPaging2 = "";
	Dialog dialog;
	public boolean isScrollEnd = true;
	TextView bbtn;
	ListView car_ListV;
	LinearLayout list_ln;
	TCHistoryDao historyDao;
	private TCSearchDao searchDao;
	private View v;
	String shop_id;
	FrameLayout activity_fl;
	ImageView activity_img;
	private ImageView off_img;
	SharedPreferences preferences;
	int ACTIVTY_IMAGE = 1;
	TextView car_goodslist_title_TV, goodslist_TV;
	
	public static boolean isfirst = true;
	public static HashMap<String, String> datas = new LinkedHashMap<String, String>();
	public static HashMap<String, String> shop_datas = new LinkedHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_goodslist_a);
		MobclickAgent.updateOnlineConfig(CarGoodsListActivity.this);

		GaTimeStat.gaScreenName(GaTimeStat.GA_GOODSLIST_ACTIVITY);

		if (getIntent().getData() != null) {
			if (getIntent().getData().toString().split("#").length > 1) {
				String str = getIntent().getData().toString().split("#")[1].replace("autos/", "");
				urlStr = str;
			}
		}

		init();
		initSetData();
		setUpView();
		initListenert();
		addListtenert();

	}

	@SuppressWarnings("deprecation")
	private void initSetData() {
		if (shop_id.equals("-1")) {
			sortChoose = MySharedPrences.getString(CarGoodsListActivity.this, "sort_url", "");
			int key = MySharedPrences.getInt(CarGoodsListActivity.this, "sort_id", 0);

			if (sortChoose.equals("")) {
				txt_sort.setText(comprehensiveBtn.getText());
				txt_sort.setSelected(true);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0); // 默認綜合排序被選中
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=price-asc")) {
				txt_sort.setText(priceBtn1.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=price-desc")) {
				txt_sort.setText(priceBtn2.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=air-asc")) {
				txt_sort.setText(gasBtn1.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=air-desc")) {
				txt_sort.setText(gasBtn2.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
			} else if (sortChoose.equals("&sort=year-asc")) {
				year_SortTv.setSelected(true);
				year_Flag = false;
			} else if (sortChoose.equals("&sort=year-desc")) {
				year_SortTv.setSelected(true);
				year_Flag = true;
			}
			MySharedPrences.putString(CarGoodsListActivity.this, "carlisttitle", "車輛列表");
		} else {
			sortChoose = MySharedPrences.getString(CarGoodsListActivity.this, "shop_sort_url", "");
			int key = MySharedPrences.getInt(CarGoodsListActivity.this, "shop_sort_id", 0);

			if (sortChoose.equals("")) {
				txt_sort.setText(comprehensiveBtn.getText());
				txt_sort.setSelected(true);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0); // 默認綜合排序被選中
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=price-asc")) {
				txt_sort.setText(priceBtn1.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=price-desc")) {
				txt_sort.setText(priceBtn2.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=air-asc")) {
				txt_sort.setText(gasBtn1.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (sortChoose.equals("&sort=air-desc")) {
				txt_sort.setText(gasBtn2.getText().toString());
				txt_sort.setSelected(true);
				group.check(key);
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
			} else if (sortChoose.equals("&sort=year-asc")) {
				year_SortTv.setSelected(true);
				year_Flag = false;
			} else if (sortChoose.equals("&sort=year-desc")) {
				year_SortTv.setSelected(true);
				year_Flag = true;
			}
			MySharedPrences.putString(CarGoodsListActivity.this, "carlisttitle", "車輛列表");

		}
	}

	private void initListenert() {
		group.setOnCheckedChangeListener(this);
	}

	Handler handler = new Handler();
	private void setUpView() {
		dialog = new ShowLoading(this).loading();
		dialog.show();
		startTime = System.currentTimeMillis();
		MyHttps.sendHttp(getPath(), new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);

				try {
					JSONObject jsonObject = new JSONObject(result);
					LogUtil.i("=jsonObject:"+result);
					JSONArray goods = jsonObject.getJSONArray("serviceTag");
				
					String [] goodsString = new String[goods.length()];
					if(shop_id.equals("-1")){
						datas.clear();
						for (int i = 0; i < goods.length(); i++) {
							datas.put(goods.getJSONObject(i).getString("field"), goods.getJSONObject(i).getString("name"));
							goodsString[i] = goods.getJSONObject(i).getString("name"); 
						}
					}else{
						shop_datas.clear();
						for (int i = 0; i < goods.length(); i++) {
							shop_datas.put(goods.getJSONObject(i).getString("field"), goods.getJSONObject(i).getString("name"));
							goodsString[i] = goods.getJSONObject(i).getString("name"); 
						}
					}
					safeguardAdapter = new SafeguardAdapter(CarGoodsListActivity.this,goodsString);
					gv_ensure.setAdapter(safeguardAdapter);
					int count = jsonObject.getInt("count");
					String api = jsonObject.getString("api");
					String condition = jsonObject.getString("condition");
					pathPaging = jsonObject.getString("paging");
					if (count > 0) {
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject object = data.getJSONObject(i);
							Carlist carlist = new Carlist();
							carlist.setId(object.getInt("id"));
							carlist.setBrand(object.getString("brand"));
							carlist.setModel(object.getString("model"));
							carlist.setGas(object.getString("gas"));
							carlist.setRegion(object.getString("region"));
							carlist.setMake_date(object.getString("make_date"));
							carlist.setTitle(object.getString("title"));
							carlist.setImage(object.getString("image"));
							carlist.setPrice(object.getString("price"));
							try {
								carlist.setPricetype(Integer.valueOf(object.getString("price_type")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							carlist.setNew(object.getInt("new"));
							carlist.setReal(object.getInt("real"));
							carlist.setImages(object.getInt("images"));
							carlist.setInfos(object.getString("infos"));
							carlist.setIsFeedback(object.getInt("is_feedback"));
							carlist.setIsReport(object.getInt("is_report"));
							carlist.setIsCheck(object.getInt("is_check"));
							carlist.setIsAudit(object.getInt("is_audit"));
							carlist.setShop(object.getString("shop_name"));
							carlist.setUpateTime(object.getString("update_time"));
							int[] flag = {object.getInt("is_feedback"), object.getInt("is_report"), object.getInt("is_check"), object.getInt("is_audit")};
							carlist.setLogoFlag(flag);
							if (!object.isNull("is_top")) {
								carlist.setIsTop(object.getInt("is_top"));
							}
							carlist.setApi(api);
							carlists.add(carlist);
							adapter = new CarlistAdapter2(CarGoodsListActivity.this, carlists,handler);
							car_ListV.setAdapter(adapter);
							HttpUtil.setListViewHeight(car_ListV);
							car_ListV.setVisibility(View.VISIBLE);
						}
					} else {
						goodslist_TV.setVisibility(View.VISIBLE);
						car_ListV.setEnabled(false);
					}
					count_TV.setText(condition + " " + count + "輛車");

					if (preferences.getInt("sign", 0) == ACTIVTY_IMAGE) {
						activity_fl.setVisibility(View.GONE);
					} else {
						String listUrl = preferences.getString("list_Url", "");
						showAD(listUrl);
					}
					//统计获取车款列表成功
					GaTimeStat.gaTiming(CarGoodsListActivity.this, System.currentTimeMillis() - startTime, "車款列表頁", "獲取車款列表成功");
					
				} catch (JSONException e) {
					count_TV.setText("0輛車");
					goodslist_TV.setVisibility(View.VISIBLE);
					car_ListV.setEnabled(false);
					e.printStackTrace();
				} finally {
					GaTimeStat.gaPagerLoadTime("车辆列表页", System.currentTimeMillis()-startTime, CarGoodsListActivity.this);
					count_TV.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) {
					netWork();
				} else {
					ToastUtils.showToast(CarGoodsListActivity.this, ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				if (!CarGoodsListActivity.this.isFinishing()) {
					dialog.dismiss();
				}
			}
		});
	}
	final void showAD(String path) {
		long startTime1 = System.currentTimeMillis();
		MyHttps.sendHttp(path, new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);

				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject1;
					String clickUrl, bannerContent, beaconUrl;

					if (!jsonObject.isNull("38")) {
						String list = jsonObject.getString("38");
						jsonObject1 = new JSONObject(list);
						if (!jsonObject1.isNull("clickUrl")) {
							clickUrl = jsonObject1.getString("clickUrl");
							preferences.edit().putString("listClickUrl", clickUrl).commit();
						}
						if (!jsonObject1.isNull("bannerContent")) {
							bannerContent = jsonObject1.getString("bannerContent");
							if (!bannerContent.equals("")) {
								BitmapUtil.displayImage(bannerContent, activity_img, CarGoodsListActivity.this);
								activity_fl.setVisibility(View.VISIBLE);
							}
						}
						beaconUrl = jsonObject1.getString("beaconUrl").replace("&amp;", "&");
						sendExposure(beaconUrl);
					}
					//统计获取广告成功
					GaTimeStat.gaTiming(CarGoodsListActivity.this, System.currentTimeMillis() - startTime1, "車款列表頁", "獲取廣告成功");
					
				} catch (JSONException e) {
					ToastUtils.showToast(CarGoodsListActivity.this, TXContent.NOT_NETSERVICE);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) {
					netWork();
				} else {
					ToastUtils.showToast(CarGoodsListActivity.this, ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	final void sendExposure(String path) {
		MyHttps.sendHttp(CarGoodsListActivity.this, path, new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void addListtenert() {
		message_Btn.setOnClickListener(this);
		back_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getBundleKey() != Constant.CAR_MORECONDITIONS) {
					clearCondition();
				}
				finish();
			}
		});
		search_et.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String str = search_et.getText().toString();
					if (str != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
						if (shop_id.equals("-1")) {
							MySharedPrences.putString(CarGoodsListActivity.this, "newcar_keys", str);
						} else {
							MySharedPrences.putString(CarGoodsListActivity.this, "shop_newcar_keys", str);
						}
						listAdapter(getPath());
						
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
					}
				}
				return false;
			}
		});
		frist_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getBundleKey() == Constant.MEMBER_REGISTER_SUCCEED) {
					//会员注册成功-车辆列表-更多车款 - 返回-自动跳转到首页
					if (MainTabActivity.instances != null) {
						MainTabActivity.instances.finish();
					}
					Intent intent = new Intent(CarGoodsListActivity.this, MainTabActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("key", Constant.CAR_LIST);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					Intent intent2 = new Intent();
					intent2.setAction(Constant.EXITAPP);
					sendBroadcast(intent2);
					finish();
				} else {
					vStub.setVisibility(View.GONE);
					vStub_LY.setVisibility(View.GONE);
					sV_flag = true;
					isOnTouch = true;
					Intent intent = new Intent();
					intent.setAction(Constant.EXITAPP);
					sendBroadcast(intent);
					finish();
				}
			}
		});

		comprehensive_TV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				layout_ensure.setVisibility(View.GONE);
				if (sV_flag) {
					vStub_LY.getBackground().setAlpha(125);// 设置填充物的背景透明度
					vStub_LY.setVisibility(View.VISIBLE);
					layout_sort.setVisibility(View.VISIBLE);
					TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, -200, 0.1f);
					translateAnimation.setDuration(500);
					translateAnimation.reset();
					translateAnimation.setFillAfter(true);
					vStub.setAnimation(translateAnimation);
					vStub.setVisibility(View.VISIBLE);
					isOnTouch = false;
					sV_flag = false;
				} else {
					vStub.setVisibility(View.GONE);
					vStub_LY.setVisibility(View.GONE);
					layout_sort.setVisibility(View.GONE);
					sV_flag = true;
					isOnTouch = true;
				}
				ensureFlag = true;
				changTriangle(txt_sort, !sV_flag, img_sort);
				changTriangle(year_SortTv, !ensureFlag, img_ensure);
			}
		});
		year_Sort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_sort.setSelected(false);
				year_SortTv.setSelected(true);
				layout_sort.setVisibility(View.GONE);
				if (ensureFlag) {
					if (safeguardAdapter != null) {
						safeguardAdapter.updateState();
					}
					vStub_LY.getBackground().setAlpha(125);// 设置填充物的背景透明度
					vStub_LY.setVisibility(View.VISIBLE);
					layout_ensure.setVisibility(View.VISIBLE);
					TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, -200, 0.1f);
					translateAnimation.setDuration(500);
					translateAnimation.reset();
					translateAnimation.setFillAfter(true);
					vStub.setAnimation(translateAnimation);
					vStub.setVisibility(View.VISIBLE);
					isOnTouch = false;
					ensureFlag = false;
				} else {
					vStub.setVisibility(View.GONE);
					vStub_LY.setVisibility(View.GONE);
					layout_ensure.setVisibility(View.GONE);
					ensureFlag = true;
					isOnTouch = true;
				}
				sV_flag = true;
				changTriangle(txt_sort, !sV_flag, img_sort);
				changTriangle(year_SortTv, !ensureFlag, img_ensure);
			}
		});

		screen_Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getBundleKey() == Constant.CAR_MORECONDITIONS) {
					finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("key", Constant.CAR_LIST);
					 Intent intent = new Intent(CarGoodsListActivity.this,CarScreenActivity.class);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_in);
					
					vStub.setVisibility(View.GONE);
					vStub_LY.setVisibility(View.GONE);
					sV_flag = true;
					ensureFlag = true;
					isOnTouch = true;
					changTriangle(txt_sort, !sV_flag, img_sort);
					changTriangle(year_SortTv, !ensureFlag, img_ensure);
				}
			}
		});

		car_ListV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					Carlist carlist = carlists.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putString("api_particulars", carlist.getApi() + "?id=" + carlist.getId());
					bundle.putString("introduce", carlist.getTitle());
					bundle.putString("title", getIntent().getBundleExtra("bundle") == null ? null : getIntent().getBundleExtra("bundle").getString("title"));
					bundle.putInt("key", Constant.CAR_LIST);
					bundle.putSerializable("carlist", carlist);
					//插入最近浏览的车数据
					historyDao.insertHistoryCar(carlist);
					
					Intent intent = new Intent(CarGoodsListActivity.this, CarParticularsAActivity.class);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			}
		});

		car_ListV.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if ((view.getLastVisiblePosition() == view.getCount() - 3 || view.getLastVisiblePosition() == view.getCount() - 1) && isScrollEnd) {
					if (!pathPaging.equals("") && !pathPaging.equals(pathPaging2)) {
						pathPaging2 = pathPaging;
						isScrollEnd = false;
						bbtn.setVisibility(View.VISIBLE);
						final long startTime = System.currentTimeMillis();
						MyHttps.sendHttp(pathPaging, new HttpCallback(CarGoodsListActivity.this) {
							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);
								{
									try {
										JSONObject jsonObject = new JSONObject(result);
										String api = jsonObject.getString("api");
										JSONArray data = jsonObject.getJSONArray("data");
										for (int i = 0; i < data.length(); i++) {
											JSONObject object = data.getJSONObject(i);
											Carlist carlist = new Carlist();
											carlist.setId(object.getInt("id"));
											carlist.setBrand(object.getString("brand"));
											carlist.setModel(object.getString("model"));
											carlist.setGas(object.getString("gas"));
											carlist.setRegion(object.getString("region"));
											carlist.setMake_date(object.getString("make_date"));// 年份

											carlist.setTitle(object.getString("title"));
											carlist.setImage(object.getString("image"));
											carlist.setPrice(object.getString("price"));
											try {
												carlist.setPricetype(Integer.valueOf(object.getString("price_type")));

											} catch (Exception e) {
												e.printStackTrace();
											}
											carlist.setNew(object.getInt("new"));
											carlist.setReal(object.getInt("real"));
											carlist.setImages(object.getInt("images"));
											carlist.setInfos(object.getString("infos"));
											carlist.setShop(object.getString("shop_name"));
											carlist.setUpateTime(object.getString("update_time"));//更新时间
											int[] flag = {object.getInt("is_feedback"), object.getInt("is_report"), object.getInt("is_check"),
													object.getInt("is_audit")};
											carlist.setLogoFlag(flag);
											if (!object.isNull("is_top")) {
												carlist.setIsTop(object.getInt("is_top"));
											}
											carlist.setApi(api);
											carlists.add(carlist);
										}
										adapter.notifyDataSetChanged();
										bbtn.setVisibility(View.GONE);
										isScrollEnd = true;
										pathPaging = jsonObject.getString("paging");
										//统计下拉 获取更多车款
										GaTimeStat.gaTiming(CarGoodsListActivity.this, System.currentTimeMillis() - startTime, "車款列表頁", "下拉獲取更多車款成功");
										
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									} 
								}

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								if(ex instanceof HttpException){
									netWork();
								}else{
									ToastUtils.showToast(CarGoodsListActivity.this, ex.getMessage());
								}
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
								bbtn.setVisibility(View.GONE);
								if (!isScrollEnd) {
									pathPaging2 = "";
									isScrollEnd = true;
								}
							}
						});
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		car_ListV.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {


				int y;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					start_y = (int) event.getY();// 获取Action_down时Y坐标;
					break;

				case MotionEvent.ACTION_UP:
					y = (int) (start_y - event.getY()); 
					// 150为临界值,大于150向上滑,小于0向下滑
					if (y > 150) {// 向上滑动
						if (!flag) {
							if (AndroidSystemUtil.getAndroidVersionCode() > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								ObjectAnimator mAnimator = new ObjectAnimator();
								mAnimator = ObjectAnimator.ofFloat(list_ln, "Y", 0.0f, -400.0f);
								mAnimator.setInterpolator(new DecelerateInterpolator());
								mAnimator.setDuration(100);
								mAnimator.start();
								list_ln.setVisibility(View.GONE);
								car_goodslist_title_TV.setVisibility(View.GONE);
								flag = true;
							} else {
								// 移動到指定位置
								TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, 0.1f, -400);
								translateAnimation.setDuration(100);
								translateAnimation.setFillAfter(true);
								list_ln.setAnimation(translateAnimation);
								list_ln.setVisibility(View.GONE);
								car_goodslist_title_TV.setVisibility(View.GONE);
								flag = true;
							}
						}
					} else if (y < 0) {// 向下滑动
						if (flag) {
							if (AndroidSystemUtil.getAndroidVersionCode() > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								ObjectAnimator mAnimator = new ObjectAnimator();
								mAnimator = ObjectAnimator.ofFloat(list_ln, "Y", -400.0f, 0.0f);
								mAnimator.setInterpolator(new DecelerateInterpolator());
								mAnimator.setDuration(100);
								mAnimator.start();
								list_ln.setVisibility(View.VISIBLE);
								car_goodslist_title_TV.setVisibility(View.VISIBLE);
								flag = false;
							} else {
								TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, -400, 0.1f);
								translateAnimation.setDuration(300);
								translateAnimation.reset();
								translateAnimation.setFillAfter(true);
								list_ln.setAnimation(translateAnimation);
								list_ln.setVisibility(View.VISIBLE);
								car_goodslist_title_TV.setVisibility(View.VISIBLE);
								flag = false;
							}
						}
					}
					break;
				}
				// 如果让ListView不能移动时.返回值是true
				return false;
			}

		});

		off_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity_fl.setVisibility(View.GONE);
				preferences.edit().putInt("sign", ACTIVTY_IMAGE).commit();
			}
		});

		activity_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = preferences.getString("listClickUrl", "");
				if (!url.equals("")) {
					Intent intent = new Intent(CarGoodsListActivity.this, GoodsTopActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("membercentre_goodstopapi", url);
					bundle.putInt("key", Constant.CAR_LIST);
					bundle.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
					intent.putExtra("bundle", bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});
		list_ln.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return !isOnTouch;
			}
		});

	}

	private int getBundleKey() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		return bundle == null ? 0 : bundle.getInt("key");
	}

	/** 清除条件 **/
	protected void clearCondition() {
		if (shop_id.equals("-1")) {
			if (getBundleKey() != Constant.CAR_BRAND) {
				MySharedPrences.remove(CarGoodsListActivity.this, "bid_name");
				MySharedPrences.remove(CarGoodsListActivity.this, "bid_id");
			}
			MySharedPrences.remove(CarGoodsListActivity.this, "newcar_keys");
			MySharedPrences.remove(CarGoodsListActivity.this, "model_name");
			MySharedPrences.remove(CarGoodsListActivity.this, "model_id");
			MySharedPrences.remove(CarGoodsListActivity.this, "priceLeft");
			MySharedPrences.remove(CarGoodsListActivity.this, "priceRight");
			MySharedPrences.remove(CarGoodsListActivity.this, "min_gas");
			MySharedPrences.remove(CarGoodsListActivity.this, "max_gas");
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
		} else {
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_id");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_newcar_keys");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_bid_name");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_bid_id");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_newcar_keys");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_model_name");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_model_id");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_priceLeft");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_priceRight");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_min_gas");
			MySharedPrences.remove(CarGoodsListActivity.this, "shop_max_gas");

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

	/** 重新加载列表 **/
	protected void listAdapter(String path) {
		dialog = new ShowLoading(this).loading();
		pathPaging = "";
		pathPaging2 = "";
		dialog.show();
		MyHttps.sendHttp(path, new HttpCallback(CarGoodsListActivity.this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					count_TV.setText(jsonObject.optString("condition") + " " + jsonObject.optInt("count") + "輛車");
					carlists = MainJson.getCarlist(result, dialog);
					if (carlists.size() > 0) {
						String paging = carlists.get(0).getPaging();
						pathPaging = paging;
						adapter = new CarlistAdapter2(CarGoodsListActivity.this, carlists, handler);
						car_ListV.setAdapter(adapter);
						HttpUtil.setListViewHeight(car_ListV);
						car_ListV.setVisibility(View.VISIBLE);
						goodslist_TV.setVisibility(View.GONE);
						car_ListV.setEnabled(true);
					} else {
						car_ListV.setVisibility(View.GONE);
						car_ListV.setAdapter(null);
						goodslist_TV.setVisibility(View.VISIBLE);
						car_ListV.setEnabled(false);
					}
					count_TV.setVisibility(View.VISIBLE);
					dialog.dismiss();
				} catch (JSONException e) {
					ToastUtils.showToast(CarGoodsListActivity.this, TXContent.NOT_NETSERVICE);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if(ex instanceof HttpException){
					netWork();
				}else{
					ToastUtils.showToast(CarGoodsListActivity.this, ex.getMessage());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				dialog.dismiss();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void init() {
		preferences = getSharedPreferences("adver", Context.MODE_PRIVATE);
		historyDao = new TCHistoryDao(CarGoodsListActivity.this);
		searchDao = new TCSearchDao(CarGoodsListActivity.this);
		
		if (getIntent().getData() != null) {
			if (getIntent().getData().toString().split("shop_id:").length > 1) {
				shop_id = getIntent().getData().toString().split("shop_id:")[1];
			} else {
				shop_id = MySharedPrences.getString(CarGoodsListActivity.this, "shop_id", "-1");
			}
		} else {
			shop_id = MySharedPrences.getString(CarGoodsListActivity.this, "shop_id", "-1");
		}

		back_Btn = (Button) findViewById(R.id.search_back_Btn);
		search_et = (EditText) findViewById(R.id.search_et);
		frist_Btn = (ImageButton) findViewById(R.id.frist_Btn);
		message_Btn = (ImageView) findViewById(R.id.message_Btn);
		message_count = (TextView) findViewById(R.id.message_count);

		/** 综合排序, 价格排序, 年份排序 **/
		comprehensive_TV = (LinearLayout) findViewById(R.id.comprehensive_TV);
		year_Sort = (LinearLayout) findViewById(R.id.year_Sort);
		year_SortTv = (TextView) findViewById(R.id.year_SortTv);
		screen_Tv = (LinearLayout) findViewById(R.id.screen_Tv);

		vStub = (LinearLayout) findViewById(R.id.layout_vStub);// 显示 vstab
		group = (RadioGroup) findViewById(R.id.group);
		comprehensiveBtn = (RadioButton) findViewById(R.id.comprehensiveBtn);
		priceBtn1 = (RadioButton) findViewById(R.id.priceBtn1);
		priceBtn2 = (RadioButton) findViewById(R.id.priceBtn2);
		gasBtn1 = (RadioButton) findViewById(R.id.gasBtn1);
		gasBtn2 = (RadioButton) findViewById(R.id.gasBtn2);
		vStub_LY = (LinearLayout) findViewById(R.id.layout_v);// 显示 vstab
		txt_sort = (TextView) findViewById(R.id.txt_sort);
		img_sort = (ImageView) findViewById(R.id.img_sort_arrow);
		img_ensure = (ImageView) findViewById(R.id.ensure);
		yearBtn1 = (RadioButton) findViewById(R.id.yearBtn1);
		yearBtn2 = (RadioButton) findViewById(R.id.yearBtn2);
		// layout_sort 排序面板, layout_ensure 服務保障面板
		layout_sort = (LinearLayout) findViewById(R.id.layout_year_price_gas);
		layout_ensure = (LinearLayout) findViewById(R.id.layout_ensure);

		gv_ensure = (GridView) findViewById(R.id.gv_ensure);
		
		gv_ensure.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				safeguardAdapter.isChecked(position);
			}
		});
		
		
		// 确定
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (safeguardAdapter != null) {
					safeguardAdapter.confirmState();
				}
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				layout_ensure.setVisibility(View.GONE);
				ensureFlag = true;
				isOnTouch = true;
				if(safeguardAdapter != null && shop_id.equals("-1")){
					int k = 0;
					for (Entry<String, String> entry : datas.entrySet()) {
						String string = "";
						if ((safeguardAdapter.getIsChecked()[k]&1) == 1) {
							string = "&"+entry.getKey()+"="+ 1;
						}else{
							string = "&"+entry.getKey()+"="+ 0;
						}
						MySharedPrences.putString(CarGoodsListActivity.this, entry.getKey()+"", string);
						k++;
						
					}
				}else if(safeguardAdapter != null){
					int k = 0;
					for (Entry<String, String> entry : shop_datas.entrySet()) {
						String string = "";
						if ((safeguardAdapter.getIsChecked()[k]&1) == 1) {
							string = "&"+entry.getKey()+"="+ 1;
						}else{
							string = "&"+entry.getKey()+"="+ 0;
						}
						MySharedPrences.putString(CarGoodsListActivity.this, "shop_"+entry.getKey(), string);
						k++;
						
					}
				}
				changTriangle(txt_sort, !sV_flag, img_sort);
				changTriangle(year_SortTv, !ensureFlag, img_ensure);
				listAdapter(getPath());
			}
		});
		
		car_ListV = (ListView) findViewById(R.id.car_ListV);
		v = LayoutInflater.from(CarGoodsListActivity.this).inflate(R.layout.card_title_layout, null);
		count_TV = (TextView) findViewById(R.id.count_TV);
		goodslist_TV = (TextView) findViewById(R.id.goodslist_TV);
		car_ListV.addHeaderView(v);
		bbtn = (TextView) findViewById(R.id.bbtn);

		list_ln = (LinearLayout) findViewById(R.id.list_ln);
		car_goodslist_title_TV = (TextView) findViewById(R.id.car_goodslist_title_TV);

		activity_img = (ImageView) findViewById(R.id.activity_img);
		off_img = (ImageView) findViewById(R.id.off_img);
		activity_fl = (FrameLayout) findViewById(R.id.activity_fl);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == R.id.group) {
			if (checkedId == R.id.comprehensiveBtn) {
				txt_sort.setText(comprehensiveBtn.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.comprehensiveBtn);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "");

				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.comprehensiveBtn);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0); // 默認綜合排序被選中
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.priceBtn1) {
				txt_sort.setText(priceBtn1.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.priceBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=price-asc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.priceBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=price-asc");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.priceBtn2) {
				txt_sort.setText(priceBtn2.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.priceBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=price-desc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.priceBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=price-desc");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.gasBtn1) {
				txt_sort.setText(gasBtn1.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.gasBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=air-asc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.gasBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=air-asc");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.gasBtn2) {
				txt_sort.setText(gasBtn2.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.gasBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=air-desc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.gasBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=air-desc");
				}
				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.yearBtn1) {
				txt_sort.setText(yearBtn1.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.yearBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=year-desc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.yearBtn1);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=year-desc");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			} else if (checkedId == R.id.yearBtn2) {
				txt_sort.setText(yearBtn2.getText());
				if (shop_id.equals("-1")) {
					MySharedPrences.putInt(CarGoodsListActivity.this, "sort_id", R.id.yearBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "sort_url", "&sort=year-asc");
				} else {
					MySharedPrences.putInt(CarGoodsListActivity.this, "shop_sort_id", R.id.yearBtn2);
					MySharedPrences.putString(CarGoodsListActivity.this, "shop_sort_url", "&sort=year-asc");
				}

				listAdapter(getPath());
				comprehensiveBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				priceBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				gasBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				yearBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a477_bt_right_selector, 0);
				txt_sort.setSelected(true);
				year_SortTv.setSelected(false);
				vStub.setVisibility(View.GONE);
				vStub_LY.setVisibility(View.GONE);
				isOnTouch = true;
				sV_flag = true;
			}
			changTriangle(txt_sort, !sV_flag, img_sort);
			changTriangle(year_SortTv, !ensureFlag, img_ensure);

		}
	}

	boolean flag = false;
	int start_y;
	boolean sV_flag = true, ensureFlag = true;

	final String getPath() {
		List<String> chooseAll = CarApplication.getChooseAll(shop_id);
		String a = "";
		for (int i = 0; i < chooseAll.size(); i++) {
			String b = chooseAll.get(i);
			if (i == 0) {
				a += b.replace("&", "?");
			} else {
				a += b;
			}
		}

		if (shop_id.equals("-1")) {
			String string = MySharedPrences.getString(CarGoodsListActivity.this, "newcar_keys", "");
			if (!string.equals("")) {
				search_et.setText(string);
			} else {
				search_et.setText("");
			}
		} else {
			String string = MySharedPrences.getString(CarGoodsListActivity.this, "shop_newcar_keys", "");
			if (!string.equals("")) {
				search_et.setText(string);
			} else {
				search_et.setText("");
			}
		}
		return Constant.SEARCH_SCREEN + a;
	}

	private String urlStr = "";

	@Override
	protected void onStart() {
		super.onStart();
		setMessageCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void changTriangle(TextView tv, boolean b, ImageView img) {
		if (b) { // 展開
			if (tv.isSelected()) {
				img.setImageResource(R.drawable.a477_arw_down_01_h);
			} else {
				img.setImageResource(R.drawable.a477_arw_down_01);
			}
		} else { // 收合
			if (tv.isSelected()) {
				img.setImageResource(R.drawable.a477_arw_up_01_h);
			} else {
				img.setImageResource(R.drawable.a477_arw_up_01);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			listAdapter(getPath());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getBundleKey() != Constant.CAR_MORECONDITIONS) {
				clearCondition();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_Btn:
			String imAccount = MySharedPrence.getString(CarGoodsListActivity.this, "yx_accid", "");
			int im_flag = MySharedPrence.getInt(CarGoodsListActivity.this, "car_im_flag_dialog", -1);
			if (!CarApplication.YXStatus()) {
				new DialogModel().showDialog(CarGoodsListActivity.this, 2);
			} else {
				Intent intent_message = new Intent(CarGoodsListActivity.this, RecentActivity.class);
				startActivity(intent_message);
			}
			break;
		}
	}

	@Override
	protected void setMessageCount() {
		super.setMessageCount();
		int msgCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
		if (msgCount > 0) {
			message_count.setText(msgCount + "");
			message_count.setVisibility(View.VISIBLE);
		} else {
			message_count.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySharedPrences.clear(CarGoodsListActivity.this);
	}
}
