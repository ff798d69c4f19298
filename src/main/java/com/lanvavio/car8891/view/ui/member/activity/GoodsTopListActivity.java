/*
 * Shows the signed-in member's own listings for top placement, loaded from the member-centre goods
 * API, and lets the user sort, filter, page through and open them. setUpView fetches the first
 * page into the shared members list that backs the adapter. On success it calls initData, which
 * fills the parallel name/value lists that the search popup's spinners read. Sorting and searching
 * both go through listAdapter, built on the listUrl that setUpView saved. onScrollStateChanged
 * appends further pages, using the listScrollUrl/listScrollUrl2 pair to block duplicate requests.
 * init and setDate must run before setUpView, because its callbacks touch the bound views and the
 * adapter.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.entity.Brands;
import com.lanvavio.car8891.membercentre.adapter.GoodsTopListAdapter;
import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 
 * @discription 用戶自己物件列表
 *
 */
public class GoodsTopListActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	
    //normal view
	private LinearLayout titleTopLY,popupB;
	private TextView backTV,nullListView,hintTV;
	private LinearLayout pulishedTimeLY,yearTimeLY,searchLY,buyGoodsTopLY;
	private ImageView pulishedTimeImageView1,pulishedTimeImageView2,pulishedTimeImageView3;
	private ImageView yearTimeImageView1, yearTimeImageView2, yearTimeImageView3;
	private ListView goodsListView;
	
	private Dialog dialog;
	private PopupWindow popupWindow;
	
	//transfered data
	private List<MemberGoods> members=new ArrayList<>();
	/**
	 * True while the title bar is hidden by the list's touch listener, so each hide or show
	 * animation runs once per state change rather than on every swipe.
	 */
	private boolean flag = false;
	/**
	 * True means the next tap on the publish-time header requests descending order; false means
	 * ascending. A tap on the year header resets it to true.
	 */
	private boolean pulishedFlag = true;
	/**
	 * Same toggle for the year header: true asks for year-desc next, false for year-asc; a
	 * publish-time tap resets it to true.
	 */
	private boolean yearFlag = true;
	private GoodsTopListAdapter adapter;
	/**
	 * Base list URL ending in the token, built in setUpView; sort taps append a sort parameter to
	 * it and confirmSearch splits it on "token" to reuse the token part.
	 */
	private String listUrl="";
	/**
	 * Y coordinate recorded on ACTION_DOWN, compared with the ACTION_UP position to tell an upward
	 * swipe from a downward one.
	 */
	private int start_y;
	/**
	 * Tick counter read by the setTime task; setTime sets it to 1 before scheduling, so the hide
	 * happens on the second tick.
	 */
	private int time=120;
	private TimerTask task;
	/**
	 * One Timer shared by every setTime call; it is cancelled in onDestroy, so no task can be
	 * scheduled on it after that.
	 */
	private Timer timer = new Timer();
	/**
	 * Next-page URL taken from the response's "page" field; an empty string means paging has not
	 * started or was reset.
	 */
	private String listScrollUrl="";
	/**
	 * URL of the page request already sent. While it equals listScrollUrl, scroll events send
	 * nothing, which stops duplicate page loads; failures set it back to "" so the same page can
	 * be retried.
	 */
	private String listScrollUrl2="";
	
	/**
	 * Static handle to the latest instance; onDestroy clears it only if it still points at this
	 * instance, so a newer instance's reference survives.
	 */
	public static GoodsTopListActivity activity;

	/**
	 * fields for the search popup
	 */
	private Spinner brandSp, modelSp, yearSp,addValueSp;//spinner
	private Button confirmBtn;//點擊確定開始查找
	private EditText numberET;//可輸入數字
	/**
	 * Display names for the brand spinner, index-aligned with brandList2. When the server sends
	 * options, index 0 is "不限" paired with "-1".
	 */
	private List<String> brandList1 = new ArrayList<>();//品牌list1
	/**
	 * Query values sent as the b parameter. When the server sends no brand options this list stays
	 * empty while brandList1 holds only "不限".
	 */
	private List<String> brandList2 = new ArrayList<>();//品牌list2
	/**
	 * Model options grouped per brand: each Brands label is a brand value from brandList2, and its
	 * BrandList entries hold a model name and its query value in the count field.
	 */
	private List<Brands> modelList = new ArrayList<>();
	/**
	 * Model names for the currently selected brand, rebuilt by the brand spinner listener and
	 * index-aligned with modelitemList2.
	 */
	private List<String> modelitemList1 = new ArrayList<>();
	private List<String> modelitemList2 = new ArrayList<>();
	private List<String> yearList1 = new ArrayList<>();
	private List<String> yearList2 = new ArrayList<>();
	private List<String> addValueList1 = new ArrayList<>();
	private List<String> addValueList2 = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Lets ARouter fill any injected fields before the views and requests below use them.
		ARouter.getInstance().inject(this);
		setContentView(R.layout.activity_goods_top_activity);
		GaTimeStat.gaScreenName(GaTimeStat.GA_GOOGS_TOP_ACTIVITY);
		activity = this;
		// The order matters: init binds the views, setDate wraps members in the adapter, and
		// setUpView's callbacks use both. Listeners are attached last.
		init();
		setDate();
		setUpView();
		addListener();
	}

	private void addListener()
	{
		backTV.setOnClickListener(this);
		pulishedTimeLY.setOnClickListener(this);
		yearTimeLY.setOnClickListener(this);
		buyGoodsTopLY.setOnClickListener(this);
		searchLY.setOnClickListener(this);
		goodsListView.setOnItemClickListener(this);
		goodsListView.setOnScrollListener(this);
		// Compares finger positions between down and up. A rise of more than 150 px hides the
		// title bar and any downward move shows it again. The listener returns false, so the
		// ListView still scrolls and still gets its item clicks.
		goodsListView.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						start_y=(int)event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Positive when the finger moved up. For example, down at 600 and up at
						// 400 gives 200, which is above 150 and hides the header; up at 650 gives
						// -50 and shows it.
						int y=(int)(start_y-event.getY());
						if(y>150){
							//向上滑动时，隐藏头部
							if(!flag){
								//如果头部没隐藏，就隐藏
								TranslateAnimation upAnimation=new TranslateAnimation(0.1f, 0.1f, 0.1f, -200f);
								upAnimation.setDuration(300);
								upAnimation.setFillAfter(true);
								titleTopLY.setAnimation(upAnimation);
								// The animation slides the bar 200 px up while the view is set
								// GONE in the same step; flag records the hidden state for the
								// next gesture.
								titleTopLY.setVisibility(View.GONE);
								flag=true;
							}
						}else if(y<0){
							//向下滑动时，展示头部
							if(flag){
								//如果头部是隐藏的就显示
								TranslateAnimation downAnimation=new TranslateAnimation(0.1f, 0.1f, -200f, 0.1f);
								downAnimation.setDuration(300);
								downAnimation.reset();
								downAnimation.setFillAfter(true);
								titleTopLY.setAnimation(downAnimation);
								titleTopLY.setVisibility(View.VISIBLE);
								flag=false;
							}
						}
						break;
				}
				return false;
			}
		});

	}
	
	private void setUpView()
	{
		// 重新載入時清空舊資料，避免重複顯示
		members.clear();
		listScrollUrl2 = "";
		String token = MySharedPrence.getString(this,MySharedPrence.MEMBER_USER, "token", "");
		// This URL is kept in listUrl; every later sort reuses it as its base.
		listUrl = Constant.MEMBERCENTRE_GOODSMANAGER +"&status=top&token="+ token;
		dialog = new ShowLoading(this).loading();
		dialog.show();
		final long start = System.currentTimeMillis();
		MyHttps.sendHttp(listUrl, new HttpCallback(this)
		{
			
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try
				{
					JSONObject json = new JSONObject(result);
					// A response counts as a success only when "error" is absent or null.
					// Otherwise nothing is shown, initData is not called, and onFinished only
					// closes the loader.
					if(json.isNull("error")){
						JSONArray arr = new JSONArray(json.getString("data"));
						// An empty data array shows the empty-state text instead of the list.
						if(arr.length() == 0){
							nullListView.setVisibility(View.VISIBLE);
							goodsListView.setVisibility(View.GONE);
						} else {
							for (int i = 0; i < arr.length(); i++) {
		    					JSONObject json1 = new JSONObject(arr.getString(i));
		    					MemberGoods memberMH = new MemberGoods();
		    					memberMH.setId(json1.getInt("id"));
		    					memberMH.setBrand(json1.getString("brand"));
		    					memberMH.setModel(json1.getString("model"));
		    					memberMH.setTitle(json1.getString("title"));
		    					memberMH.setPrice(json1.getString("price"));
		    					memberMH.setMake_year(json1.getString("make_year"));
		    					memberMH.setGas(json1.getString("cc"));
		    					memberMH.setRenew(json1.getString("renew"));
		    					memberMH.setshowNum(json1.getString("show_num"));
		    					 // "deal" is optional; the volume-day field is set only when the
		    					 // key is present and not null.
		    					 if (!json1.isNull("deal")) {
		    						 memberMH.setVolDay(json1.getString("deal"));
				                }
		    					memberMH.setImage(json1.getString("cover"));
		    					memberMH.setTop(json1.getInt("is_top"));
								members.add(memberMH);
								// These steps run once per item. After the loop, the page URL, the
								// attached adapter and the visible list reflect all items added.
								listScrollUrl = json.getString("page");//獲取下一頁的連接
								goodsListView.setAdapter(adapter);
								nullListView.setVisibility(View.GONE);
								goodsListView.setVisibility(View.VISIBLE);
							}
						}
						// The filter options are fetched only after a list response without an
						// error, whether or not it was empty, so the popup spinners stay empty
						// until this request has succeeded.
						initData();
						GaTimeStat.gaTiming(GoodsTopListActivity.this, System.currentTimeMillis() - start, "購買置頂頁", "獲取物件成功");
					}
				} catch (Exception e) {
					ToastUtils.showToast(GoodsTopListActivity.this, TXContent.NOT_NETSERVICE);
					dialog.cancel();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				if (ex instanceof HttpException) {
                    netWork();
                } else {
                	 ToastUtils.showToast(GoodsTopListActivity.this, ex.getMessage());
                }
				nullListView.setVisibility(View.VISIBLE);
				goodsListView.setVisibility(View.GONE);
			}
			
			@Override
			public void onFinished() {
				dialog.cancel();
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}
	
	protected void initData() {
		// Clears every spinner source list first so that repeated calls, for example after a
		// reload, do not append a second copy of each option.
		cleanlist();
		String token = MySharedPrence.getString(this,MySharedPrence.MEMBER_USER,
				"token", "");
		// The token is read again here, so a token stored after setUpView ran is still picked up.
		String goodsUrl = Constant.MEMBERCENTRE_GOODSMANAGER + "status=top&action=search&token="+ token;
		if(dialog != null)
		dialog.show();
		final long start = System.currentTimeMillis();
		MyHttps.sendHttp(goodsUrl, new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.isNull("error")) {
						// "search" is an array of filter groups, each with a "type" string and a
						// "fields" payload. Types "b", "k", "y" and "e" fill the brand, model,
						// year and addValue lists; other types are ignored.
						JSONArray arr = new JSONArray(json.getString("search"));
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json1 = new JSONObject(arr.optString(i));
							String type = json1.getString("type");
							if(type.equals("b")){
								JSONArray arrb = new JSONArray(json1.getString("fields"));
								if(arrb.length()>0){
									// A non-empty group gets a leading "不限"/"-1" pair, so names
									// and values stay aligned index by index: with two brands,
									// brandList1 has three entries and brandList2 has three.
									brandList1.add("不限");
									brandList2.add("-1");
									for (int j = 0; j < arrb.length(); j++) {
										JSONObject json2 = new JSONObject(arrb.getString(j));
										brandList1.add(json2.getString("name"));
										brandList2.add(json2.getString("value"));
									}
								} else {
									brandList1.add("不限");
								}
							} else if(type.equals("k")){
								// Models are parsed only when "fields" is a JSON object keyed by
								// brand value. Each key becomes a Brands entry whose label later
								// matches the selected brandList2 value.
								if (json1.opt("fields") instanceof JSONObject) {
									JSONObject modelFields = new JSONObject(
											json1.getString("fields"));
									@SuppressWarnings("unchecked")
									Iterator<String> it = modelFields.keys();
									while (it.hasNext()) {
										Brands blist = new Brands();
										String key = it.next().toString();
										Object obj = modelFields.opt(key);
										JSONArray modelOptions = new JSONArray(obj
												+ "");
										ArrayList<BrandList> li = new ArrayList<BrandList>();
										for (int j = 0; j < modelOptions.length(); j++) {
											JSONObject modelJson = new JSONObject(
													modelOptions.getString(j));
											BrandList list = new BrandList();
											list.setName(modelJson.getString("name"));
											// The model's query value is stored in the count
											// field; the brand listener later copies it into
											// modelitemList2 for the k parameter.
											list.setCount(modelJson.getString("value"));
											li.add(list);
										}
										blist.setLabel(key);
										blist.setmBlist(li);
										modelList.add(blist);
									}
								}
							}else if(type.equals("y")){
								JSONArray arry = new JSONArray(json1.getString("fields"));
								if(arry.length() > 0){
									yearList1.add("不限");
									yearList2.add("-1");
									for (int y = 0; y < arry.length(); y++) {
										JSONObject jsony = new JSONObject(arry.getString(y));
										yearList1.add(jsony.getString("name"));
										yearList2.add(jsony.getString("value"));
									}
								}else{
									yearList1.add("不限");
								}
							}else if(type.equals("e")){
								JSONArray arre = new JSONArray(json1.getString("fields"));
								if(arre.length() > 0){
									addValueList1.add("不限");
									addValueList2.add("-1");
									for (int a = 0; a < arre.length(); a++) {
										JSONObject jsone = new JSONObject(arre.getString(a));
										addValueList1.add(jsone.getString("name"));
										addValueList2.add(jsone.getString("value"));
									}
								}else{
									addValueList1.add("不限");
								}
							}
						}
						GaTimeStat.gaTiming(GoodsTopListActivity.this, System.currentTimeMillis() - start, "購買置頂頁", "獲取篩選條件成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) {
					netWork();
				} else {
					ToastUtils.showToast(GoodsTopListActivity.this,ex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if(dialog != null)
				dialog.cancel();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}

	/**
	 * Empties every spinner source list, including the per-brand model lists, before initData
	 * refills them.
	 */
	private void cleanlist() {
		brandList1.clear();
		brandList2.clear();
		modelitemList1.clear();
		modelitemList2.clear();
		modelList.clear();
		yearList1.clear();
		yearList2.clear();
		addValueList1.clear();
		addValueList2.clear();
	}

	private void setDate() {
		// The adapter wraps the members list itself, so adding to or clearing members and then
		// calling notifyDataSetChanged updates the rows.
		adapter = new GoodsTopListAdapter(this,members);
	}

	private void init() {
		popupWindow = new PopupWindow(this);
		popupB = (LinearLayout) findViewById(R.id.ll_popup_b);
		titleTopLY = (LinearLayout) findViewById(R.id.ll_title_top);
		backTV = (TextView) findViewById(R.id.tl_back);
		pulishedTimeLY = (LinearLayout) findViewById(R.id.ll_publish_time);
		pulishedTimeImageView1 = (ImageView) findViewById(R.id.iv_publish_time);
		pulishedTimeImageView2 = (ImageView) findViewById(R.id.iv_publish_time2);
		pulishedTimeImageView3 = (ImageView) findViewById(R.id.iv_publish_time3);
		yearTimeLY = (LinearLayout) findViewById(R.id.ll_year_time);
		yearTimeImageView1 = (ImageView) findViewById(R.id.iv_year_time);
		yearTimeImageView2 = (ImageView) findViewById(R.id.iv_year_time2);
		yearTimeImageView3 = (ImageView) findViewById(R.id.iv_year_time3);
		searchLY = (LinearLayout) findViewById(R.id.ll_search);
		buyGoodsTopLY = (LinearLayout) findViewById(R.id.tl_search);
		goodsListView = (ListView) findViewById(R.id.lv_goods_list);
		nullListView = (TextView) findViewById(R.id.pull_to_refresh_empty_view);
		hintTV = (TextView) findViewById(R.id.pull_to_refresh_load_more);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
			case R.id.lv_goods_list:
				// The position indexes members directly, so the adapter's rows must stay in the
				// same order as this list.
				MemberGoods goods = members.get(position);
				// Already-topped items (is_top == 1) open the handling screen in "open" mode with
				// their view API; any other value goes to the top-placement purchase page.
				if(goods.getTop() == 1){
					Intent intent = new Intent(this, GoodsManagerHandleActivity.class);
					String goodshandleAPI = Constant.MEMBERCENTRE_LOOKGOODS+"&id="+goods.getId();
					Bundle bundle=new Bundle();
					bundle.putInt("key", Constant.MEMBERCENTRE_GOODSTOPLIST);
					bundle.putInt("goodsId", goods.getId());
					bundle.putString("code","open");
					bundle.putString("goodshandleAPI", goodshandleAPI);//查看物件api
					intent.putExtra("bundle",bundle);
					startActivity(intent);
				} else {//跳轉到購買置頂頁
					Intent intent = new Intent(this, GoodsOpenActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("opengoodstitle", "物件置頂");
					bundle.putString("goodsbuyapi", Constant.MEMBER_BUYGOODSTOP);
					bundle.putInt("goodsId", goods.getId());
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					GaTimeStat.gaEvent("購買置頂頁", "點擊購買", null);
				}
				break;
		}
	}
	@Override
	public void onClick(View v)
	{
		String token = "";
		switch (v.getId())
		{
			case R.id.tl_back:
				finish();
				break;
			case R.id.ll_publish_time:
				// Resets the year icons to their neutral image, so only one sort header shows a
				// direction at a time.
				yearTimeImageView1.setVisibility(View.VISIBLE);
				yearTimeImageView2.setVisibility(View.GONE);
				yearTimeImageView3.setVisibility(View.GONE);

				// The first tap requests post-desc, the second post-asc, the third post-desc
				// again; each tap refetches the list through listAdapter.
				if (pulishedFlag) {
					listAdapter(listUrl + "&sort=post-desc");
					pulishedTimeImageView2.setVisibility(View.VISIBLE);
					pulishedTimeImageView1.setVisibility(View.GONE);
					pulishedTimeImageView3.setVisibility(View.GONE);
					pulishedFlag = false;
				} else {
					listAdapter(listUrl + "&sort=post-asc");
					pulishedTimeImageView3.setVisibility(View.VISIBLE);
					pulishedTimeImageView1.setVisibility(View.GONE);
					pulishedTimeImageView2.setVisibility(View.GONE);
					pulishedFlag = true;
				}
				// 切換按年份排序按鈕到未選中狀態
				yearFlag = true;
				break;
			case R.id.ll_year_time:

				pulishedTimeImageView1.setVisibility(View.VISIBLE);
				pulishedTimeImageView2.setVisibility(View.GONE);
				pulishedTimeImageView3.setVisibility(View.GONE);

				if (yearFlag) {
					listAdapter(listUrl + "&sort=year-desc");
					yearTimeImageView2.setVisibility(View.VISIBLE);
					yearTimeImageView1.setVisibility(View.GONE);
					yearTimeImageView3.setVisibility(View.GONE);
					yearFlag = false;
				} else {
					listAdapter(listUrl + "&sort=year-asc");
					yearTimeImageView3.setVisibility(View.VISIBLE);
					yearTimeImageView1.setVisibility(View.GONE);
					yearTimeImageView2.setVisibility(View.GONE);
					yearFlag = true;
				}
				// 切換按發佈時間排序按鈕到未選中狀態
				pulishedFlag = true;
				break;
			case R.id.ll_search:
				showPopupwindow();
				break;
			case R.id.tl_search:
				Intent intent = new Intent(this,GoodsTopActivity.class);
				Bundle bundle=new Bundle();
				token = MySharedPrence.getString(this,MySharedPrence.MEMBER_USER, "token", "");
				// Without a stored token the recommend URL is built with no token part; otherwise
				// the token is placed before the status suffix.
				if(token.equals("")){
					bundle.putString("membercentre_goodstopapi", Constant.MEMBER_GOODSRECOMMEND+"&tc://u/auto?status=top");
				} else {
					bundle.putString("membercentre_goodstopapi", Constant.MEMBER_GOODSRECOMMEND+token+"&tc://u/auto?status=top");
				}
				bundle.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
				intent.putExtra("bundle",bundle);
				startActivity(intent);
				break;
		}
	}
	/**
	 * 
	 * @Description 顯示popupwindow
	 */
	private void showPopupwindow() {
		// Shows the dimmed backdrop behind the popup; setTime hides it again after the popup
		// closes.
		popupB.setVisibility(View.VISIBLE);
		// A fresh view and fresh spinner adapters are built on every opening, so earlier
		// selections are not kept and the options are whatever initData last loaded.
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        brandSp = (Spinner) view.findViewById(R.id.sp_brand);
		ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, brandList1);
		brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brandSp.setAdapter(brandAdapter);
		
		// The model spinner gets no adapter here; the brand listener gives it one when the brand
		// spinner reports its first selection.
		modelSp = (Spinner) view.findViewById(R.id.sp_model);
		
		yearSp = (Spinner) view.findViewById(R.id.sp_year);
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, yearList1);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSp.setAdapter(yearAdapter);

		addValueSp = (Spinner) view.findViewById(R.id.sp_addvalue);
		ArrayAdapter<String> addValueAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, addValueList1);
		addValueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addValueSp.setAdapter(addValueAdapter);
		
        numberET = (EditText) view.findViewById(R.id.et_number);
		confirmBtn = (Button) view.findViewById(R.id.btn_search);
		
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int mTitleHeight=titleTopLY.getMeasuredHeight();
		int mStatusBarHeight=rect.top;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The division runs first: a 1080 px wide screen gives 108 × 8 = 864 px, about 80% of the
		// width. The height is the full screen height.
		popupWindow.setWidth(screenWidth/10 * 8);
		popupWindow.setHeight(screenHeight);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A focusable popup takes key and touch input, so the spinners and the number field can be
		// used.
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(R.style.popuwindow);
		View popupParent = getWindow().getDecorView();
		// Anchoring to the decor view at bottom-right with zero offsets places the panel on the
		// right edge, over the list.
		popupWindow.showAtLocation(popupParent, Gravity.BOTTOM | Gravity.RIGHT, 0,0);
		// Rebuilds the model choices on each brand change. "不限" gives a single "不限" entry with no
		// value. Any other brand looks up brandList2 at the same position and copies the models of
		// the Brands entry with that label, after a leading "不限"/"-1" pair.
		brandSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {

				((TextView) view).setTextSize(20.0f);
				modelitemList1.clear();
				modelitemList2.clear();
				if (brandSp.getSelectedItem().toString().equals("不限")) {
					modelitemList1.add("不限");
				} else {
					// Uses the position rather than the name because brandList2 is index-aligned
					// with the adapter's brandList1.
					String item = brandList2.get(position);
					for (int i = 0; i < modelList.size(); i++) {
						Brands blist = modelList.get(i);
						String formlocal = blist.getLabel();
						if (formlocal.equals(item)) {
							List<BrandList> li = blist.getmBlist();
							modelitemList1.add("不限");
							modelitemList2.add("-1");
							for (int j = 0; j < li.size(); j++) {
								BrandList list = li.get(j);
								modelitemList1.add(list.getName());
								modelitemList2.add(list.getCount());
							}
						}
					}
				}
				ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(
						GoodsTopListActivity.this, android.R.layout.simple_spinner_item,
						modelitemList1);
				modelAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				modelSp.setAdapter(modelAdapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// While the brand is "不限", a touch on the model spinner is consumed and a toast asks for a
		// brand first, so the dropdown does not open.
		modelSp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						String brandSelectText = brandSp.getSelectedItem()
								.toString();
						if (brandSelectText.equals("不限")) {
							ToastUtils.showToast(GoodsTopListActivity.this,
									TXContent.MEMBERCENTRE_SEARCH_NOTBRAND);
							return true;
						}
				}
				return false;
			}

		});

		modelSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				((TextView) view).setTextSize(20.0f);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		yearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				((TextView) view).setTextSize(20.0f);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		
		addValueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				((TextView) view).setTextSize(20.0f);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Any dismissal, including a tap outside or the back key, starts the delayed backdrop hide
		// through setTime.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				TranslateAnimation downAnimation=new TranslateAnimation(0.1f, 2000f, 0.1f, 0.1f);
				downAnimation.setDuration(1000);
				downAnimation.setFillAfter(true);
				setTime();
			}
		});
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing runs the dismiss listener, which already calls setTime; the second
				// call below cancels that task and schedules an identical one.
				popupWindow.dismiss();
				setTime();
				confirmSearch();
			}
		});
	}

	// 延遲隱藏彈窗背景
	private void setTime() {
		if(task != null){
			task.cancel();
		}
		task = new TimerTask() {
			
			@Override
			public void run() {
				// Timer tasks run on a background thread, so the view change is posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(time <= 0){
							popupB.setVisibility(View.GONE);
							task.cancel();
						}
						time--;
					}
				});
			}
		};
		time = 1;
		timer.schedule(task, 0, 500);
	}
	/**
	 * 
	 * @Description 确认查找
	 */
	protected void confirmSearch() {
		ArrayList<String> list = new ArrayList<String>();
		// A spinner with no selection, such as the model spinner before it has an adapter, counts
		// as "不限".
		String sb = brandSp.getSelectedItem() == null ? "不限" : brandSp.getSelectedItem().toString();
		if (!sb.equals("不限")) {
			for (int x = 0; x < brandList1.size(); x++) {
				if (sb.equals(brandList1.get(x))) {
					list.add("&b="+brandList2.get(x));
				}
			}
		}
		String sm = modelSp.getSelectedItem() == null ? "不限" : modelSp.getSelectedItem().toString();
		if (!sm.equals("不限")) {
			for (int y = 0; y < modelitemList1.size(); y++) {
				if (sm.equals(modelitemList1.get(y))) {
					list.add("&k="+modelitemList2.get(y));
				}
			}
		}
		String sy = yearSp.getSelectedItem() == null ? "不限" : yearSp.getSelectedItem().toString();
		if (!sy.equals("不限")) {
			for (int x = 0; x < yearList1.size(); x++) {
				if (sy.equals(yearList1.get(x))) {
					list.add("&y="+yearList2.get(x));
				}
			}
		}
		String sa = addValueSp.getSelectedItem() == null ? "不限" : addValueSp.getSelectedItem().toString();
		if (!sa.equals("不限")) {
			for (int y = 0; y < addValueList1.size(); y++) {
				if (sa.equals(addValueList1.get(y))) {
					list.add("&e="+addValueList2.get(y));
				}
			}
		}
		// The free-text number is sent as typed under n; an empty field adds nothing.
		String number = numberET.getText().toString();
		if (!number.equals("")) {
			list.add("&n="+number);
		}
		String lastString = "";
		// Joins the pairs in brand, model, year, addValue, number order; each one already starts
		// with "&".
		for (int i = 0; i < list.size(); i++) {
			if(i == 0){
				lastString = list.get(i).replace("&", "&");
			} else {
				lastString = lastString + list.get(i);
			}
		}
		// listUrl ends with "token=" plus the token, so url[1] is "=abc" for token "abc", assuming
		// the base URL contains no other "token". The rebuilt URL is then base +
		// "status=top&token=abc" + filters.
		final String[] url = listUrl.split("token");
		final String m = Constant.MEMBERCENTRE_GOODSMANAGER +"status=top&token"+ url[1] + lastString;
		listAdapter(m);
	}

	/**
	 * Shared by sorting and searching. It clears members and notifies at once, so old rows
	 * disappear while loading, and it resets the page guard so the new result set can page from
	 * its start.
	 */
	protected void listAdapter(String url) {
		members.clear();
		adapter.notifyDataSetChanged();
		listScrollUrl2 = "";
		dialog = new ShowLoading(this).loading();
		dialog.show();
		final long start = System.currentTimeMillis();
		MyHttps.sendHttp(url,new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.isNull("error")) {
						JSONArray arr = new JSONArray(json.getString("data"));
						// A non-empty result replaces the adapter with a new one over the same
						// members list and reattaches it; an empty result shows the empty-state
						// text.
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject json1 = new JSONObject(arr.getString(i));
								MemberGoods memberMH = new MemberGoods();
								memberMH.setId(json1.getInt("id"));
								memberMH.setBrand(json1.getString("brand"));
								memberMH.setModel(json1.getString("model"));
								memberMH.setTitle(json1.getString("title"));
								memberMH.setPrice(json1.getString("price"));
								memberMH.setMake_year(json1.getString("make_year"));
								memberMH.setGas(json1.getString("cc"));
								memberMH.setRenew(json1.getString("renew"));
								memberMH.setshowNum(json1.getString("show_num"));
	   					 		if (!json1.isNull("deal")) {
		    						 memberMH.setVolDay(json1.getString("deal"));
								}
								memberMH.setImage(json1.getString("cover"));
								memberMH.setTop(json1.getInt("is_top"));
								members.add(memberMH);
							}
  
							listScrollUrl = json.getString("page");//獲取下一頁的連接
							adapter = new GoodsTopListAdapter(GoodsTopListActivity.this, members);
							goodsListView.setAdapter(adapter);
							nullListView.setVisibility(View.GONE);
							goodsListView.setVisibility(View.VISIBLE);
						}else{
							nullListView.setVisibility(View.VISIBLE);
							goodsListView.setVisibility(View.GONE);
						}
						dialog.cancel();
						GaTimeStat.gaTiming(GoodsTopListActivity.this, System.currentTimeMillis() - start, "購買置頂頁", "獲取物件成功");
					}
				} catch (Exception e) {
					ToastUtils.showToast(GoodsTopListActivity.this,TXContent.NOT_NETSERVICE);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) { 
					netWork();
				} else {
					ToastUtils.showToast(GoodsTopListActivity.this,ex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				dialog.cancel();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((view.getLastVisiblePosition() == view.getCount() - 3 || view.getLastVisiblePosition() == view.getCount() - 1)) {
			if (!listScrollUrl.equals(listScrollUrl2) && !listScrollUrl.equals("")) {
				List<String> headerNama = new ArrayList<>();
				List<String> headerValue = new ArrayList<>();
				// Paging requests carry the token as a header rather than in the URL.
				headerNama.add("token");
				headerValue.add(MySharedPrence.getString(GoodsTopListActivity.this, MySharedPrence.MEMBER_USER, "token", ""));
				final String url = listScrollUrl;
				hintTV.setVisibility(View.VISIBLE);
				final long start = System.currentTimeMillis();
				MyHttps.sendHttp(url, headerNama, headerValue, new HttpCallback(this) {
					@Override
					public void onSuccess(String result) {
							super.onSuccess(result);
							try {
								JSONObject json = new JSONObject(result);
								if (json.isNull("error")) {
									// New items are appended to members, and a notify updates the
									// same adapter in place.
									JSONArray arr = json.getJSONArray("data");
									for (int i = 0; i < arr.length(); i++) {
										JSONObject jsonO = new JSONObject(arr.getString(i));
										MemberGoods memberMH = new MemberGoods();
										memberMH.setId(jsonO.getInt("id"));
										memberMH.setBrand(jsonO.getString("brand"));
										memberMH.setModel(jsonO.getString("model"));
										memberMH.setTitle(jsonO.getString("title"));
										memberMH.setPrice(jsonO.getString("price"));
										memberMH.setMake_year(jsonO.getString("make_year"));
										memberMH.setGas(jsonO.getString("cc"));
										memberMH.setRenew(jsonO.getString("renew"));
										memberMH.setshowNum(jsonO.getString("show_num"));
										if (!jsonO.isNull("deal")) {
											memberMH.setVolDay(jsonO.getString("deal"));
										}
										memberMH.setImage(jsonO.getString("cover"));
										memberMH.setTop(jsonO.getInt("is_top"));
										members.add(memberMH);
									}
									listScrollUrl = json.getString("page");//獲取下一頁的連接
									adapter.notifyDataSetChanged();

									GaTimeStat.gaTiming(GoodsTopListActivity.this, System.currentTimeMillis() - start, "購買置頂頁", "獲取更多物件成功");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Resetting the guard only when it still names this URL lets the
								// page be retried without clearing a guard set by a newer request.
								if (url.equals(listScrollUrl2)) {
									listScrollUrl2 = "";
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (url.equals(listScrollUrl2)) {
									listScrollUrl2 = "";
								}
							}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						if (ex instanceof HttpException) {
							netWork();
						} else {
							ToastUtils.showToast(GoodsTopListActivity.this,ex.getMessage());
						}
						if (url.equals(listScrollUrl2)) {
							listScrollUrl2 = "";
						}
					}

					@Override
					public void onFinished() {
						hintTV.setVisibility(View.GONE);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}
				});
				// The guard is set right after the request is sent, not in its callback, so scroll
				// events during the request cannot start it again.
				listScrollUrl2 = listScrollUrl;
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops any pending backdrop-hide task before the views go away.
		timer.cancel();
		if (activity == this) {
			activity = null;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registering in onStart means a sticky ReloadEvent posted while the screen was stopped is
		// delivered when it becomes visible again.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Runs on the main thread because setUpView updates views. It refetches the list and, through
	 * initData, the filter options, then removes the sticky event so later starts do not reload
	 * again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onReloadEvent(ReloadEvent event)
	{
		setUpView();
		EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
	}
}
