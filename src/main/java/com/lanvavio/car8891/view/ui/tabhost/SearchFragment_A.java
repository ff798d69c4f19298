package com.lanvavio.car8891.view.ui.tabhost;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.HotAdapterA;
import com.lanvavio.car8891.adapter.SearchAdapter;
import com.lanvavio.car8891.dao.CarDao;
import com.lanvavio.car8891.dao.HotDao;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.Advertisement;
import com.lanvavio.car8891.entity.NewHotCar;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.Flag;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.FileHelp;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.utils.PushUtil;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;
import com.lanvavio.car8891.view.ui.activity.CarPartsActivity;
import com.lanvavio.car8891.view.ui.activity.PriceActivity;
import com.lanvavio.car8891.view.ui.activitya.CarGoodsListActivity;
import com.lanvavio.car8891.view.ui.activitya.CarParticularsAActivity;
import com.lanvavio.car8891.view.ui.activitya.CarScreenActivity;
import com.lanvavio.car8891.view.ui.activitya.CarSearchTXTActivity;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lanvavio.car8891.view.ui.member.activity.RegisterActivity;
import com.lanvavio.car8891.view.ui.member.activity.UpdataPassworActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.car.view.ui.scrollview.SearchGirdView;
import com.car.view.ui.scrollview.ShowLoading;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.android.tpush.XGIOperateCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment_A extends Fragment {
	//消息数量
	@ViewInject(R.id.car_tab_message_count)
	private static TextView messageCount;
	
	@ViewInject(R.id.car_tab_message)
	private ImageView messageBtn;

	@ViewInject(R.id.car_searchfragment_layout_dotView)
	private LinearLayout layout_dotView;

	@ViewInject(R.id.car_searchfragment_headview_vp)
	private ViewPager search_VP;

	@ViewInject(R.id.main_more_tv)
	private TextView moreCartv;
	
	//品牌LinearLayout
	@ViewInject(R.id.search_brand_ll)
	private LinearLayout brand_ll;

	//优惠LinearLayout
	@ViewInject(R.id.search_u_car_ll)
	private LinearLayout u_car_ll;

	//按价格找车LinearLayout
	@ViewInject(R.id.search_price_ll)
	private LinearLayout price_ll; 

	//更多条件
	@ViewInject(R.id.search_more_ll)
	private LinearLayout more_ll;

	//搜索框EditText
	@ViewInject(R.id.searchfragment_edit3)  
	private EditText Search_Box;

	//泡泡窗口对象
	private PopupWindow popupWindow; 

	private ImageView img_off;
	//提示框填充布局
	private LayoutInflater inflaters;
	//提示框背景对象
	private ImageView img_BG; 

	private int first_open;



	public SharedPreferences preferences;
	public SharedPreferences preferences2;

	//GridView
	@ViewInject(R.id.searchfragment_footview)
	private SearchGirdView search_GD;

	@ViewInject(R.id.search_hearview_fl)
	private FrameLayout search_FL;

	@ViewInject(R.id.search_change)
	private TextView search_change;

	private CarDao carDao;

	//ViewPager Adapter 
	private SearchAdapter searchAdapter; 

	//底部圆点数量
	private int dotCount;

	//存放所有圆点集合的声明	
	private ImageView[] imgDots;	

	//添加一个集合 存放轮播图数据
	private ArrayList<Advertisement> ads=new ArrayList<Advertisement>();

	/**
	 * ViewPager的条目 
	 */
	private int currentItem = 1;

	private FileHelp fileHelp;
	private View view;
	private HotDao hotdao;
	private boolean flag=true;
	private HotAdapterA adapter;

	private List<NewHotCar> newCars =new ArrayList<NewHotCar>();

	private Context context;

	private Dialog Dialog;

	private long startTime;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fileHelp=new FileHelp(getActivity());
		view = inflater.inflate(R.layout.searchfragment, container,false);
		context=inflater.getContext().getApplicationContext();

		//注入控件
		ViewUtils.inject(this, view);

		init();
		setUpView();
		addListener();

		//5秒后开始切换头部轮播图
		taggletHandler.sleep(1000*5);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		initStartPager();
		setMessageCount();
	}

	private void initStartPager(){
		if(TCSharedprenceMark.getInt(getActivity(), "pager_index", -1) != -1){
			int pagerIndex = TCSharedprenceMark.getInt(getActivity(), "pager_index", -1);
			if(pagerIndex == Constant.CAR_LIST){
				if(!TCSharedprenceMark.getString(getActivity(), "shop_id","").equals("")){
					MySharedPrences.putString(getActivity(), "shop_id", TCSharedprenceMark.getString(getActivity(), "shop_id", ""));
				}
				Intent i = new Intent(context, CarGoodsListActivity.class);
				Bundle b = new Bundle();
				b.putInt("key", Constant.MAIN);
				b.putString("api_carlist", "");
				i.putExtra("bundle", b);
				startActivityForResult(i, 1);
				TCSharedprenceMark.remove(getActivity(), "shop_id");
			}else if(pagerIndex == Constant.CAR_PARTICULARS){
				String id = TCSharedprenceMark.getString(getActivity(), "carId", "");
				Bundle bundle=new Bundle();
				bundle.putString("api_particulars", Constant.SEARCH_MAIN+id);//PIC
				bundle.putInt("key", Constant.MAIN);

				Intent intent =new Intent(context,CarParticularsAActivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
				TCSharedprenceMark.remove(getActivity(), "carId");
			}else if(pagerIndex == Constant.CAR_SEARCHTXT){
				String id = TCSharedprenceMark.getString(getActivity(), "carId", "");
				Intent i=new Intent(getActivity(),CarSearchTXTActivity.class);
				Bundle b=new Bundle();
				b.putString("carsearch_api", id);
				i.putExtra("bundle", b);
				startActivityForResult(i, 1);
				TCSharedprenceMark.remove(getActivity(), "carId");
			}else if(pagerIndex == Constant.CAR_BRAND){
				Bundle bundle=new Bundle();
				bundle.putInt("key",Constant.MAIN);

				Intent	intent =new Intent(context,BrandBctivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}else if(pagerIndex == Constant.MEMBERCENTRE_LOGIN){//会员中心登录
				Intent notOpen = new Intent(context,
						LoginActivty.class);
				Bundle notOpenBundle=new Bundle();
				notOpenBundle.putInt("key",Constant.MAIN);
				MySharedPrence.putInt(context, MySharedPrence.MEMBER_USER, "logoutsign", 1);
				MySharedPrence.putInt(context, MySharedPrence.MEMBER_USER, "tokenflag", 1);
				notOpen.putExtra("bundle",notOpenBundle);
				startActivityForResult(notOpen, 1);
			}else if(pagerIndex == Constant.MEMBER_REGISTER){//会员中心注册
				Intent i = new Intent(getActivity(),RegisterActivity.class);
				Bundle b = new Bundle();
				b.putInt("key",Constant.MEMBERCENTRE_LOGIN);
				i.putExtra("bundle",b);
				startActivityForResult(i, 1);
			}else if(pagerIndex == Constant.MEMBERCENTRE_UPDATEPASSWORD){//忘记密码
				Intent i=new Intent(getActivity(),UpdataPassworActivity.class);
				startActivity(i);
			}else if(pagerIndex == Constant.CAR_MORECONDITIONS){
				Bundle bundle=new Bundle();
				bundle.putInt("key", Constant.MAIN);
				Intent intent =new Intent(context,CarScreenActivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}
			TCSharedprenceMark.remove(getActivity(), "pager_index");
		}
	}


	/**
	 * 监听器
	 */
	private void addListener() {

		//键盘监听事件
		Search_Box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					String text = Search_Box.getText().toString();
					if (text != null) {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(Search_Box.getWindowToken(), 0);
						Bundle bundle=new Bundle();                                     //要传递的值
						bundle.putString("api_carlist", "");
						MySharedPrences.putString(context, "newcar_keys", text);
						bundle.putInt("key", Constant.MAIN); 
						Intent intent=new Intent(context,CarGoodsListActivity.class);//要调转的界面
						intent.putExtra("bundle", bundle);                             //传递值
						startActivityForResult(intent, 1);                             //跳转界面
						//清空输入框数据
						Search_Box.setText("");
					} else {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(Search_Box.getWindowToken(), 0);
					}
				}
				return false;
			}
		});

		brand_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				bundle.putInt("key",Constant.MAIN);

				Intent	intent =new Intent(context,BrandBctivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}
		});



		//优惠车
		u_car_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("key", Constant.MAIN);
				Intent intent=new Intent(context, CarPartsActivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}
		});


		//按价格找车
		price_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("key", Constant.MAIN);
				Intent intent=new Intent(context, PriceActivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}
		});

		//更多条件
		more_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("key", Constant.MAIN);
				Intent intent =new Intent(context,CarScreenActivity.class);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 1);
			}
		});


		//底部GridView点击事件
		search_GD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				NewHotCar carList = newCars.get(position);

				Bundle bundle =new Bundle();
				bundle.putString("api_particulars", Constant.SEARCH_MAIN+carList.getId());//PIC
				bundle.putInt("key", Constant.MAIN);

				Intent i = new Intent(context, CarParticularsAActivity.class);
				bundle.putSerializable("carlist", carList);
				i.putExtra("bundle", bundle);

				startActivityForResult(i, 1);

				if(!TextUtils.isEmpty(carList.getIsRecommend()) && carList.getIsRecommend().equals("1")) {
					GaTimeStat.gaPushEvent(context, carList);
				}
			}
		});

		//ViewPager 切换事件
		search_VP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int pos) {
				int newPosition=pos;
				if (pos==0) {
					newPosition=ads.size();
				} else if (pos==(ads.size() + 1)) {
					newPosition=1;
				}
				if (pos!=newPosition) {
					currentItem=newPosition;
				} else {
					currentItem = pos;
				}
				search_VP.setCurrentItem(currentItem, false);

				for (int i = 0; i < dotCount; i++) {
					if(i == currentItem){
						//这里面我设置了一个白色实心圆点作为选择变量
						imgDots[i].setBackgroundResource(R.drawable.dot_white);
					}else{
						//这里面我设置了一个灰色实心圆点作为选择变量
						imgDots[i].setBackgroundResource(R.drawable.dot_gray);
					}
				}
			}
		});


		search_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setUpView();
			}
		});

		moreCartv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(context,CarGoodsListActivity.class);
				Bundle b = new Bundle();
				b.putInt("key",Constant.MAIN);
				b.putString("api_carlist", "");
				i.putExtra("bundle", b);
				startActivityForResult(i, 1);
			}
		});
		//消息列表
		messageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/**云信登陆验证**/
				if(!CarApplication.YXStatus()){
					if (MySharedPrence.getInt(context, "yx_login", 0) == -1){
						ToastUtils.showToast(context, getString(R.string.nim_status_login_message));
					}else{
						MySharedPrence.putInt(context, "add_index", 0);
						Intent notOpen = new Intent(context, LoginActivty.class);
						Bundle notOpenBundle = new Bundle();
						notOpenBundle.putInt("key", Constant.MAIN);
						notOpen.putExtra("bundle", notOpenBundle);
						startActivityForResult(notOpen, 1);
					}
				}else{
					Intent intent = new Intent(getActivity(), RecentActivity.class);
					startActivity(intent);
				}
			}
		});

	}



	/**
	 * 设置对应View
	 */
	private void setUpView() {
		initNovice();
		MySharedPrences.clear(getActivity());
		if (flag) {
			ShowLoading loading =new ShowLoading(getActivity());
			Dialog = loading.loading();
			Dialog.show();
			startTime = System.currentTimeMillis();
			MyHttps.sendHttp(Constant.SEARCH_APT,new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtils.showToast(context, TXContent.NOT_NETWORKING);
					search_change.setVisibility(View.VISIBLE);
					Dialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					String json=info.result;
					try {
						JSONObject jsonObject=new JSONObject(json);
						if (!jsonObject.isNull("error")) {
							JSONObject jsonObject2=new JSONObject(jsonObject.getString("error"));
							String msg=jsonObject2.getString("message");
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							return;
						}else {
							if (!jsonObject.isNull("new_post")) {

								//解析新品速递
								JSONArray newarray=jsonObject.getJSONArray("new_post");
								for (int i = 0; i < newarray.length(); i++) {
									NewHotCar newHotCar=new NewHotCar();
									JSONObject jb=new JSONObject(newarray.getString(i));
									if(!jsonObject.isNull("is_recommend")){
										newHotCar.setData(jb,jsonObject.getString("is_recommend"));
									}else{
										newHotCar.setData(jb,"0");
									}
									newCars.add(newHotCar);
								}
							}

							if (!jsonObject.isNull("ad_api")) {
								//解析轮播图API
								String ad_api=jsonObject.getString("ad_api");
								setUpViewGuangGao(ad_api);

							}
							if (!jsonObject.isNull("share_action")) {
								//添加判断是否先启动 启动优先级最高
								String share_action=jsonObject.getString("share_action");
								preferences.edit().putString("share_action", share_action).commit();
								setUpViewHuoDong(share_action);
							}

							if (!jsonObject.isNull("share_action_on_first_open")) {
								//是否第一次开启广告
								first_open=jsonObject.getInt("share_action_on_first_open");
							}

							if (!jsonObject.isNull("ad_item_list")) {
								//储存车型列表广告连接
								String listUrl=jsonObject.getString("ad_item_list");
								preferences2.edit().putString("list_Url",listUrl).commit();
							}

							if (!jsonObject.isNull("ad_item_info")) {
								//储存车型详细广告连接
								String infoUrl=jsonObject.getString("ad_item_info");
								preferences2.edit().putString("info_Url",infoUrl).commit();
							}

							if (!jsonObject.isNull("ad_pop")) {
								//开启弹窗广告
								int ad_key=preferences2.getInt("ad_key", 0);
								if (ad_key==1) {
									//说明弹窗信息只显示一次,用户已经点击关闭过了
								}else {
									String popurl=jsonObject.getString("ad_pop");
									setUpViewPop(popurl);
								}
							}

							adapter = new HotAdapterA(context, newCars);
							search_GD.setAdapter(adapter);
							search_change.setVisibility(View.GONE);

							boolean Hfalg = hotdao.getbooleanNewCars(newCars);
							if (Hfalg) {
								hotdao.removeNewCars();
								hotdao.insertNewCars(newCars);
							}
							flag = false;

						}
					} catch (Exception e) {
						ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
					}finally {
						Dialog.dismiss();
						GaTimeStat.gaPagerLoadTime("搜寻页", System.currentTimeMillis()-startTime,context);
					}

					String pushSet=MySharedPrence.getString(getActivity(),MySharedPrence.MEMBER_USER,"pushSet",null);
					if (pushSet == null){
						showPushDialog();
					}

				}
			});

		} else {
			//首页头部轮播图
			if (ads.size()<1 || ads.get(0).getImage().equals("") && ads.size()==1) {	
			}else {
				search_VP.setAdapter(searchAdapter);
				setDotCount();
				search_VP.setCurrentItem(0);			 
				search_FL.setVisibility(View.VISIBLE);
			}
			newCars = hotdao.getNewCar();

			//放入适配器
			adapter = new HotAdapterA(context, newCars);
			search_GD.setAdapter(adapter);

		}

	}

	private void initNovice() {
		int noviceFlag = MySharedPrence.getInt(getActivity(), Flag.CAR_NOVICE_HOME_FLAG, 0);
		if (noviceFlag == 0 ) {
			startActivity(new Intent(getActivity(), TCCHomeNoviceActivity.class).putExtra("novice_img", R.drawable.car_novice_home_icon));
			MySharedPrence.putInt(getActivity(), Flag.CAR_NOVICE_HOME_FLAG, 1);
		}
	}

	protected void setUpViewPop(String popurl) {
		//解析弹窗
		MyHttps.sendHttp(popurl,new RequestCallBack<String>() {
			@SuppressLint("ShowToast")
			@Override
			public void onFailure(HttpException error, String info) {
				Toast.makeText(context, "連接超時,請檢查網絡", Toast.LENGTH_SHORT).show();                   
			}


			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json=arg0.result;
				if (json==null) {
				}else {
					try {
						JSONObject jso = new JSONObject(json);
						Iterator<?> iterator = jso.keys();
						while (iterator.hasNext()) {
							String key =(String) iterator.next();
							Object value = jso.opt(key);
							if (value instanceof JSONObject && !value.equals("")) {
								JSONObject new_value = (JSONObject) value;
								String bannerContent= new_value.getString("bannerContent");//获取对应关键字value值
								String clickUrl= new_value.getString("clickUrl");

								if (bannerContent.equals("")) {

								} else {
									//不为空，开启弹窗
									showPopupwindow(bannerContent);
									//点击关闭按钮
									img_off.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (popupWindow.isShowing()) {
												//保存键值，弹窗只出现一次
												preferences2.edit().putInt("ad_key", 1).commit();
												//点击关闭提示框
												popupWindow.dismiss();
											}
										}
									});
									//点击图片，跳转页面
									img_BG.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											//获取弹框中的连接
											Intent i = new Intent(context, GoodsTopActivity.class);
											Bundle b = new Bundle();
											b.putString("membercentre_goodstopapi", clickUrl);
											b.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
											i.putExtra("bundle", b);
											i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivityForResult(i, 1);
											popupWindow.dismiss();

										}
									});

								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * 设置轮播图
	 */
	protected void setUpViewGuangGao(String ad_api) {

		MyHttps.sendHttp(ad_api, new RequestCallBack<String>() {
			@SuppressLint("ShowToast")
			@Override
			public void onFailure(HttpException error, String info) {
				ToastUtils.showToast(context, TXContent.NOT_NETWORKING);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json = arg0.result;
				try {
					Advertisement ad1=new Advertisement();
					ad1.setImage("");
					ad1.setApi("");
					ad1.setBeaconUrl("");
					ads.add(ad1);
					JSONObject jso = new JSONObject(json);
					Iterator<?> iterator = jso.keys();
					while (iterator.hasNext()) {
						String key =(String) iterator.next();
						Object value = jso.opt(key);
						if (value instanceof JSONObject && !value.equals("")) {
							JSONObject new_value = (JSONObject) value;
							String bannerContent= new_value.getString("bannerContent");
							String clickUrl= new_value.getString("clickUrl");


							if (bannerContent.equals("")) {

							} else {
								Advertisement ad=new Advertisement();
								ad.setImage(bannerContent);
								ad.setApi(clickUrl);
								ad.setBeaconUrl(new_value.getString("beaconUrl"));
								ads.add(ad);
							}
							if (!new_value.getString("beaconUrl").equals("")) {
								String url=new_value.getString("beaconUrl").replace("&amp;","&");
								MyHttps.sendHttp(url);
							}

						}
					}
					setDotCount();
					if (ads.size() > 1) 
					{
						if (ads.size()==2)
						{
							ads.remove(0);
							search_VP.setAdapter(searchAdapter);
							search_VP.setCurrentItem(0);
						}
						else
						{
							search_VP.setAdapter(searchAdapter);
							search_VP.setCurrentItem(1);
						}
						search_FL.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * 底部圆点
	 */
	private void setDotCount() {
		//初始化点的数量
		dotCount = ads.size();
		//指定圆点数组中的圆点数量
		imgDots = new ImageView[dotCount];
		for (int i = 0; i < dotCount; i++) {
			ImageView dotView = new ImageView(context);

			// 判断是否可见
			if (i==0) {
				dotView.setVisibility(View.GONE);
				dotView.setBackgroundResource(R.drawable.dot_white);
			}else if (i==1) {
				dotView.setVisibility(View.VISIBLE);
				dotView.setBackgroundResource(R.drawable.dot_gray);
			}else if (i <= 0 && i >= ads.size()-1) {
				dotView.setVisibility(View.GONE);
			}else {
				dotView.setVisibility(View.VISIBLE);
				dotView.setBackgroundResource(R.drawable.dot_gray);
			}

			//将点的引用保存到数组中
			imgDots[i] =dotView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(7, 0, 7, 0);

			dotView.setLayoutParams(params);
			//将每一个小圆点的引用添加到线性布局ll中
			layout_dotView.addView(dotView);

		}
	}

	/**
	 * 设置活动
	 */
	protected void setUpViewHuoDong(String share_action) {
		MyHttps.sendHttp(share_action,new RequestCallBack<String>() {

			@SuppressLint("ShowToast")
			@Override
			public void onFailure(HttpException error, String info) {
				ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
			}


			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json=arg0.result;

				try {
					JSONObject jso=new JSONObject(json);
					String json3=jso.getString("37");

					JSONObject jso2=new JSONObject(json3);	
					String clickUrl=jso2.getString("clickUrl");
					//保存访问URL，活动可重复进入
					preferences.edit().putString("clickUrl", clickUrl).commit();
					//只启动一次
					if (fileHelp.File("car8891.text") && first_open==1) {
						Intent intent=new Intent(context,GoodsTopActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("membercentre_goodstopapi",clickUrl+"%26t%3DFirstopen%26d%3Dandroid");
						bundle.putInt("key",Constant.MAIN);
						bundle.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
						intent.putExtra("bundle", bundle);
						startActivityForResult(intent, 1);
						//创建文件
						try {
							fileHelp.createSDFile("car8891.text").getAbsolutePath();

						} catch (IOException e) {
							e.printStackTrace();
						}
					}					
				} catch (JSONException e) {
					ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
					e.printStackTrace();
				}
			}
		});

	}

	/** 
	 * 提示框
	 */
	private void showPopupwindow(String imgUrl) {
		LinearLayout linearLayout = (LinearLayout) inflaters.inflate(R.layout.car_mainpopupwindow, null);
		img_off = (ImageView) linearLayout.findViewById(R.id.car_mainpopupwindow_off);
		img_BG = (ImageView) linearLayout.findViewById(R.id.car_mainpopupwindow_img);
		ly = (LinearLayout) linearLayout.findViewById(R.id.car_mainpopupwindow_ly);
		ly.getBackground().setAlpha(150);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		//加载失败图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.carnew_photo);
		bitmapUtils.configDefaultLoadingImage(R.drawable.carnew_photo);
		bitmapUtils.display(img_BG, imgUrl);
		//显示关闭按钮
		img_off.setVisibility(View.VISIBLE);

		popupWindow = new PopupWindow(getActivity());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(linearLayout);
		// 设置popupWindow显示的位置，参数依次是参照物，x轴的偏移量，y轴的偏移量  
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	private LinearLayout ly;

	/**
	 * 初始化
	 */
	private void init() {
		fileHelp=new FileHelp(getActivity());
		hotdao=new HotDao(context);
		carDao = new CarDao(context);

		LayoutInflater inflaters = this.inflaters;
		this.inflaters = LayoutInflater.from(context);
		preferences=getActivity().getSharedPreferences("condition", Context.MODE_PRIVATE);
		preferences2=getActivity().getSharedPreferences("adver", Context.MODE_PRIVATE);
		//数据适配器
		searchAdapter=new SearchAdapter(context, ads,mHandler);
	}

	//轮播图handler
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String url =(String) msg.obj;
				Intent i = new Intent(context, GoodsTopActivity.class);
				Bundle b = new Bundle();
				b.putString("membercentre_goodstopapi", url);
				b.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
				i.putExtra("bundle", b);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(i, 1);
				break;
			}
		};
	};

	/** 轮播图
	 * 使用Handler完成图片切换。由Handler来发送消息，切换到下一张图片
	 */
	private boolean isContinue = true;
	private TaggleHandler taggletHandler = new TaggleHandler();
	private class TaggleHandler extends Handler {
		public void handleMessage(android.os.Message msg) {
			// 切换viewpager到当前条目
			search_VP.setCurrentItem(currentItem);
			// 发消息,继续切换
			taggletHandler.sleep(1000 * 3);
			if (currentItem >= ads.size()) {
				// 现在为最后一条，重新拉回到第一条继续轮播
				currentItem = 1;
			}else {
				currentItem++;
			}
		};

		/**
		 * 延迟结束
		 * 
		 * @param delayTims
		 *            延迟的时间
		 */
		public void sleep(long delayTims) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayTims);
		}
	}

	/**
	 * 点击任意一处，键盘消失 dispatchTouchEvent 分发触摸事件处理
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getActivity().getCurrentFocus();
			if (isShoulHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return getActivity().dispatchTouchEvent(ev);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput(IBinder windowToken) {
		if (windowToken != null) {
			InputMethodManager im = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
			Search_Box.setCursorVisible(false);
		}
	}

	/**
	 * 判断是否需要隐藏键盘 isShoulHideInput
	 */

	private boolean isShoulHideInput(View v, MotionEvent ev) {
		boolean shouldHide = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			// 获取输入框当前的location位置后保存到数组中
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				shouldHide = false;
			} else {
				shouldHide = true;
			}
		}
		return shouldHide;
	}





	/**
	 * 返回页面时，清除缓存
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			MySharedPrences.clear(getActivity());
	}


	public void showPushDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();

		dlg.setCanceledOnTouchOutside(false);

		final Window window = dlg.getWindow();

		window.setContentView(R.layout.dlg_push);

		Button btn_confirm =(Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initXG();
				dlg.dismiss();
			}
		});

		Button btn_cancel =(Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySharedPrence.putString(getActivity(),MySharedPrence.MEMBER_USER, "pushSet", "0");
				PushUtil.sendInfo(context,"-1");
				dlg.dismiss();
			}
		});

	}

	public void initXG(){

		String account = MySharedPrence.getString(getActivity(),MySharedPrence.MEMBER_USER, "xg_id", null);
		XGIOperateCallback callback = new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				MySharedPrence.putString(getActivity(),MySharedPrence.MEMBER_USER, "pushSet", "1");
				MySharedPrence.putString(getActivity(),MySharedPrence.MEMBER_USER, "pushToken", data+"");
				PushUtil.sendInfo(context,"1");
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Toast.makeText(getActivity(), "網絡異常，可以在“更多”里重新設置", Toast.LENGTH_LONG).show();
			}
		};

		if (account==null){
			PushUtil.initXG(getActivity().getApplicationContext(),callback);
		}else {
			PushUtil.bindAccount(getActivity().getApplicationContext(),account,callback);
		}
	}

	public static void setMessageCount(){
		int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
		if (count > 0){
			messageCount.setText(count+"");
			messageCount.setVisibility(View.VISIBLE);
		} else  {
			messageCount.setVisibility(View.INVISIBLE);
		}
	}


}
