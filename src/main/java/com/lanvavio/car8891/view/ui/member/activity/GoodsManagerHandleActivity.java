/*
 * Shows one listing owned by the logged-in member and offers actions on it: promote it to the top,
 * edit, open, close, delete, view details, or open another page. The goods id comes either from
 * the router-injected mId or from a nested "bundle" extra. setUpView then fetches the listing with
 * the stored token and m_id, fills the views and records the server's status. That status decides
 * which buttons show, which branch the open button takes and which list deleteGoods rebuilds
 * afterwards. Delete and close both go through deleteGoods and differ only in the endpoint and the
 * toast text.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.ui.membercenter.view.DeleteHintDialog;
import com.lanvavio.car8891.ui.membercenter.view.OpenHintDialog;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**物件管理中(上架中 成交 未过审 ）物件复选页
 */
public class GoodsManagerHandleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Points at the most recently created instance while it is alive; reassigned on every onCreate.
	 */
	public static GoodsManagerHandleActivity instances = null;
	/**
	 * View references that init looks up. They are only usable after setContentView has run in
	 * onCreate.
	 */
	private TextView brackTV,goodsTitle,browseCount,updateTime,goodsNumber,goodsIntraduce,goodsPrice,showTopDay;
	private Dialog dialog;
	private LinearLayout managerHandleLL,browseCountLY,goodsLY,showGoodsTop;
	private ImageView goodsImageView;
	private Button buyTopBtn,updateGoods,openGoods,deleteBtn,closeBtn,volBtn;
	/**
	 * Numeric goods id that every request URL and every launched page is built from. init sets it
	 * before any request is sent.
	 */
	private int goodsID;
	/**
	 * Filled from the "id" extra by the router injector. It has no access modifier so the injector
	 * class in the same package can write to it.
	 */
	String mId;
	/**
	 * Server status of the listing, such as "open", "unopen", "close", "deal" or "unpass". It
	 * stays "" until the lookup in setUpView succeeds, so earlier clicks take the non-"close"
	 * paths.
	 */
	private String status ="";
	/**
	 * 初始化Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, because init reads the mId value this call fills in.
		ARouter.getInstance().inject(this);
		setContentView(R.layout.activity_goodsmanagerhandle);
		GaTimeStat.gaScreenName(GaTimeStat.GA_GOODSMANAGER_HANDLE_ACTIVITY);
		instances = this;
		init();
		setUpView();
		addListener();
	}

	private void init() {
		// An empty or null mId means the page was opened with a Bundle. That bundle is read from
		// the "bundle" extra, and a missing "goodsId" key gives 0.
		if(TextUtils.isEmpty(mId)){
			Bundle bundle = this.getIntent().getExtras().getBundle("bundle");
			goodsID = bundle.getInt("goodsId");
		}else{
			// A routed id such as "123" gives goodsID 123. Text that is not a number throws
			// NumberFormatException here.
			goodsID = Integer.valueOf(mId);
		}
		managerHandleLL = (LinearLayout) findViewById(R.id.managerhandleLY);
		goodsLY = (LinearLayout) findViewById(R.id.goodsLY);
		brackTV = (TextView) findViewById(R.id.brackTV);
		buyTopBtn = (Button) findViewById(R.id.buyTopBtn);
		updateGoods = (Button) findViewById(R.id.updateGoods);
		openGoods = (Button) findViewById(R.id.openGoods);
		closeBtn =(Button) findViewById(R.id.closeBtn);
		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		volBtn = (Button) findViewById(R.id.volBtn);
		showGoodsTop = (LinearLayout) findViewById(R.id.goodstopLY);
		showTopDay = (TextView) findViewById(R.id.topDateTV);
		goodsTitle = (TextView) findViewById(R.id.goodsTitleTV);
		browseCountLY = (LinearLayout) findViewById(R.id.browseCountLY);
		browseCount = (TextView) findViewById(R.id.browseCountTV);
		updateTime = (TextView) findViewById(R.id.updateTimeTV);
		goodsNumber = (TextView) findViewById(R.id.goodsNumberTV);
		goodsImageView = (ImageView) findViewById(R.id.goodsImageView);
		goodsIntraduce = (TextView) findViewById(R.id.goodsIntraduceTV);
		goodsPrice = (TextView) findViewById(R.id.goodsPriceTV);

		// Both dialogs are created once per activity and reused on later shows.
		if(deleteDialog == null){
			deleteDialog = new DeleteHintDialog(this, new DeleteHintDialog.DeleteCallback() {
				@Override
				public void confirmDelete() {
					String deleteGoodsUrl = Constant.MEMBERCENTRE_DELETEGOODS+goodsID;
					deleteGoods(deleteGoodsUrl,TXContent.MEMBER_GOODS_DELETE);// 删除物件
					deleteDialog.dismiss();
				}
				@Override
				public void closeDelete() {
					deleteDialog.dismiss();
				}
			});
		}
		if(openDialog == null){
			// Despite the callback names, confirming this dialog closes the listing (the closeBtn
			// path); it does not delete it.
			openDialog = new OpenHintDialog(this, new OpenHintDialog.OpenCallback() {
				@Override
				public void confirmDelete() {
					String deleteGoodsUrl = Constant.MEMBERCENTRE_CLOSEGOODS+goodsID;
					deleteGoods(deleteGoodsUrl,TXContent.MEMBER_GOODS_CLOSE);// 关闭物件
					openDialog.dismiss();
				}
				@Override
				public void closeDelete() {
					openDialog.dismiss();
				}
			});
		}
	}
	/**
	 * 删除物件
	 */
	protected void deleteGoods(String deleteGoodsUrl,final String text) {
		List<String> args = new ArrayList<String>();
		args.add("token");
		List<String> values = new ArrayList<String>();
		values.add(MySharedPrence.getString(GoodsManagerHandleActivity.this, MySharedPrence.MEMBER_USER, "token", ""));
		MyHttps.sendHttp(deleteGoodsUrl, args, values,
				new HttpCallback(GoodsManagerHandleActivity.this) {
			// Taken when the callback is built, just before the request is sent, so the timing
			// event measures the round trip.
			long startTime = System.currentTimeMillis();
			@Override
			public void onSuccess(String jsonObject) {
				super.onSuccess(jsonObject);
				try {
					JSONObject object = new JSONObject(jsonObject);
					// Success requires both a null or absent "error" and status "OK". Any other
					// reply does nothing visible.
					if (object.isNull("error") && object.getString("status").equals("OK")){
						Toast.makeText(GoodsManagerHandleActivity.this, text, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(GoodsManagerHandleActivity.this,GoodsManagerListActivity.class);
						Bundle bundle = new Bundle();
						String user_type = "&m_id="+MySharedPrence.getString(GoodsManagerHandleActivity.this, MySharedPrence.MEMBER_USER, "m_id", "");
						// Rebuilds the list query for the listing's current status. For status
						// "open", token "t" and m_id "5" this gives MEMBERCENTRE_GOODSMANAGER +
						// "status=open&token=t&m_id=5".
						String  goodsUrl = Constant.MEMBERCENTRE_GOODSMANAGER+"status="+status+"&token="+MySharedPrence.getString(GoodsManagerHandleActivity.this, MySharedPrence.MEMBER_USER, "token", "")+user_type;
						bundle.putInt("key", Constant.MAIN);
						// Only these four statuses get a title. For "unopen" or "close" the bundle
						// carries no "managertitle".
						if(status.equals("unsale")){
							bundle.putString("managertitle", "待出售");
						}else if(status.equals("open")){
							bundle.putString("managertitle", "出售中");
						}else if(status.equals("deal")){
							bundle.putString("managertitle", "已成交");
						}else if(status.equals("unpass")){
							bundle.putString("managertitle", "未通過審核");
						}
						bundle.putString("membercentre_goodsmanagerApi", goodsUrl);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						// Finishes the existing list page and this page, so the freshly started
						// list takes their place.
						GoodsManagerListActivity.managerListActivity.finish();
						finish();
						GaTimeStat.gaTiming(GoodsManagerHandleActivity.this, System.currentTimeMillis() - startTime, 
								"刊登中頁", "刪除物件成功");
					}
				} catch (Exception e) {
					ToastUtils.showToast(GoodsManagerHandleActivity.this, TXContent.NOT_NETSERVICE);
				}
			}
			@Override
			public void onFinished() {

			}
			@Override
			public void onError(Throwable e, boolean arg1) {
				// Transport errors go to the base class netWork handler; any other error shows its
				// own message.
				if(e instanceof HttpException)//网络异常
					netWork();
				else
					ToastUtils.showToast(GoodsManagerHandleActivity.this, e.getMessage());
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
		});
	}
	/** 设置页面各种view的数据  来替换相应xml里的内容
	 */
	private void setUpView() {
		List<String> args = new ArrayList<String>();
		// The three keys pair by position with the three values added below, so the order of both
		// lists must match.
		args.add("token");args.add("m_id");args.add("id");
		List<String> values = new ArrayList<String>();
		values.add(MySharedPrence.getString(GoodsManagerHandleActivity.this,MySharedPrence.MEMBER_USER, "token", ""));
		values.add(MySharedPrence.getString(GoodsManagerHandleActivity.this,MySharedPrence.MEMBER_USER, "m_id", ""));
		values.add(goodsID+"");
		String membercentre_lookgoodsApi = Constant.MEMBERCENTRE_LOOKGOODS+goodsID;
		// The loading dialog is stored in the dialog field and cancelled in onFinished, whatever
		// the result.
		dialog = new ShowLoading(GoodsManagerHandleActivity.this).loading();dialog.show();
		long startTime = System.currentTimeMillis();
		MyHttps.sendHttp(membercentre_lookgoodsApi, args, values,
				new HttpCallback(GoodsManagerHandleActivity.this) {
			@Override
			public void onSuccess(String jsonObject) {
				super.onSuccess(jsonObject);
				try {
					JSONObject object = new JSONObject(jsonObject);
					LogUtil.i("==jsonObject:"+object);
					if (object.isNull("error")){
						JSONObject data = new JSONObject(object.getString("data"));
						// Stored for deleteGoods and onClick, which read it later.
						status = data.getString("status");
						goodsTitle.setText("S"+data.getString("item_id"));
						// The view count and number are shown only when show_num is non-empty and
						// the listing is neither "unopen" nor "close".
						if(!data.getString("show_num").equals("") && !status.equals("unopen")&& !status.equals("close")){
							browseCount.setText(data.getString("show_num"));
							browseCountLY.setVisibility(View.VISIBLE);
							goodsNumber.setText("編號:"+"S"+data.getString("item_id"));
							goodsNumber.setVisibility(View.VISIBLE);
						}else{
							browseCountLY.setVisibility(View.GONE);
							goodsNumber.setVisibility(View.GONE);
						}
						if(status.equals("open")){
							if(data.getString("renew").equals("")){
								updateTime.setVisibility(View.GONE);
							}else{
								updateTime.setText("更新:"+data.getString("renew"));
								updateTime.setVisibility(View.VISIBLE);
							}
						}else{
							updateTime.setVisibility(View.GONE);
						}
						goodsIntraduce.setText(data.getString("title"));
						// Price text: "電洽" is shown as is. Text containing "暫停出售" or "已收訂" loses
						// its slashes. Anything else gets "萬" added, so "88" becomes "88萬".
						if(data.getString("price").equals("電洽")){
							goodsPrice.setText(data.getString("price"));
						}else if(data.getString("price").contains("暫停出售") || data.getString("price").contains("已收訂")){
							goodsPrice.setText(data.getString("price").replace("/",""));
						}else{
							goodsPrice.setText(data.getString("price")+"萬");
						}

						BitmapUtil.displayImage(data.getString("cover"), goodsImageView, GoodsManagerHandleActivity.this);// 物件主图
						// Unopened or closed listings get delete and open. closeBtn is INVISIBLE
						// rather than GONE, so it keeps its layout space.
						if(status.equals("unopen")|| status.equals("close")){
							deleteBtn.setVisibility(View.VISIBLE);
							closeBtn.setVisibility(View.INVISIBLE);
							openGoods.setVisibility(View.VISIBLE);
							buyTopBtn.setVisibility(View.GONE);
							showGoodsTop.setVisibility(View.GONE);
							volBtn.setVisibility(View.GONE);
						}else{
							// is_top 0 offers buying the top spot; any other value shows the
							// remaining days. The days text is set only when is_top_expire is
							// present.
							if(data.getInt("is_top") == 0){
								buyTopBtn.setVisibility(View.VISIBLE);
								showGoodsTop.setVisibility(View.GONE);
							}else{
								buyTopBtn.setVisibility(View.GONE);
								if(!data.isNull("is_top_expire")){
									showTopDay.setText("置頂:有效期還剩餘"+data.getString("is_top_expire")+"天");
								}
								showGoodsTop.setVisibility(View.VISIBLE);
							}
							openGoods.setVisibility(View.GONE);
							closeBtn.setVisibility(View.VISIBLE);
							volBtn.setVisibility(View.VISIBLE);
						}
						// Made visible only here, after every field has been applied. A
						// JSONException from any missing key skips this and shows a toast instead.
						managerHandleLL.setVisibility(View.VISIBLE);
						GaTimeStat.gaTiming(GoodsManagerHandleActivity.this, System.currentTimeMillis() - startTime, 
								"刊登中頁", "獲取物件成功");
					}
				} catch (Exception e) {
					ToastUtils.showToast(GoodsManagerHandleActivity.this, TXContent.NOT_NETSERVICE);
				}
			}
			@Override
			public void onFinished() {
				dialog.cancel();
			}
			@Override
			public void onError(Throwable e, boolean arg1) {
				if(e instanceof HttpException)//网络异常
					netWork();
				else
					ToastUtils.showToast(GoodsManagerHandleActivity.this, e.getMessage());
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
		});
	}
	private void addListener() {
		goodsLY.setOnClickListener(this);
		brackTV.setOnClickListener(this);
		buyTopBtn.setOnClickListener(this);
		updateGoods.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		volBtn.setOnClickListener(this);
		openGoods.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brackTV:
			finish();
			break;
		// Opens the purchase page with the top-spot API and this goods id, packed in the same
		// nested "bundle" layout that init reads.
		case R.id.buyTopBtn:// 买物件置顶
			Intent intent = new Intent(GoodsManagerHandleActivity.this,GoodsOpenActivity.class);
			Bundle bundle =new Bundle();
			bundle.putString("opengoodstitle", "物件置頂");
			bundle.putString("goodsbuyapi", Constant.MEMBER_BUYGOODSTOP);
			bundle.putInt("goodsId", goodsID);
			intent.putExtra("bundle",bundle);
			startActivity(intent);
			GaTimeStat.gaEvent("購買置頂頁", "點擊購買", null);
			break;
		case R.id.updateGoods:// 更新物件
			Intent intent2 = new Intent(GoodsManagerHandleActivity.this,PublishActivity.class);
			// The id is passed as a String under "KEY_OBJECT_ID", not as an int.
			intent2.putExtra("KEY_OBJECT_ID",goodsID+"");
			startActivity(intent2);
			break;
		case R.id.goodsLY:// 物件详情页
			// Hands a custom-scheme detail URI that carries the goods id to whatever activity
			// handles ACTION_VIEW for it.
			Intent intent3 = new Intent(Intent.ACTION_VIEW,Uri.parse("tc://8891/auto/detail?id="+goodsID));
			startActivity(intent3);
			break;
		case R.id.closeBtn:// 关闭物件
			// openDialog's confirm action closes the listing through deleteGoods.
			openDialog.show();
			break;
		case R.id.deleteBtn:// 删除物件
			deleteDialog.show();
			break;
		case R.id.openGoods:
			// A closed listing must first be reopened on the server. The purchase page then
			// receives the item_id from that reply rather than goodsID; any other status goes
			// straight to the page.
			if(status.equals("close")){//物件关闭状态,进入开启接口
				List<String> args = new ArrayList<String>();
				args.add("token");
				List<String> values = new ArrayList<String>();
				values.add(MySharedPrence.getString(GoodsManagerHandleActivity.this, MySharedPrence.MEMBER_USER, "token", ""));
				MyHttps.sendHttp(Constant.MEMBERCENTRE_OPENGOODS+goodsID, args, values,
						new HttpCallback(GoodsManagerHandleActivity.this) {
					@Override
					public void onSuccess(String jsonObject) {
						super.onSuccess(jsonObject);
						try {
							JSONObject object = new JSONObject(jsonObject);
							if (object.isNull("error") && object.getString("status").equals("OK")){
								Intent intent = new Intent(GoodsManagerHandleActivity.this,GoodsOpenActivity.class);
								Bundle bundle =new Bundle();
								bundle.putString("opengoodstitle", "開啟物件");
								// getInt throws if item_id is missing, which drops into the catch
								// below.
								bundle.putInt("goodsId", object.getInt("item_id"));
								bundle.putString("goodsbuyapi", Constant.MEMBER_OPENGOODS);
								intent.putExtra("bundle",bundle);
								startActivity(intent);
								dialog.cancel();
								finish();
							}
						} catch (Exception e) {
							Toast.makeText(GoodsManagerHandleActivity.this, "物件關閉失敗!", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFinished() {
						dialog.cancel();
					}
					@Override
					public void onError(Throwable e, boolean arg1) {
						if(e instanceof HttpException)//网络异常
							netWork();
						else
							ToastUtils.showToast(GoodsManagerHandleActivity.this, e.getMessage());
					}
					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}
				});
			}else{
				Intent intent4 = new Intent(GoodsManagerHandleActivity.this,GoodsOpenActivity.class);
				Bundle bundle4 =new Bundle();
				bundle4.putString("opengoodstitle", "開啟物件");
				bundle4.putInt("goodsId", goodsID);
				bundle4.putString("goodsbuyapi", Constant.MEMBER_OPENGOODS);
				intent4.putExtra("bundle",bundle4);
				startActivity(intent4);
			}
			break;
		case R.id.volBtn:
			Intent intent5 = new Intent(GoodsManagerHandleActivity.this,GoodsVOLROEActivity.class);
			Bundle bundle5 =new Bundle();
			// The lookup URL for this listing is handed on so the next page can load the same
			// data.
			bundle5.putString("volroeApi", Constant.MEMBERCENTRE_LOOKGOODS+goodsID);
			bundle5.putInt("goodsId", goodsID);
			intent5.putExtra("bundle",bundle5);
			startActivity(intent5);
			break;
		default:
			break;
		}
	}
	/**
	 * 按键时关闭删除提示框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press dismisses an open delete prompt, then normal key handling goes on, so back
		// still finishes the page.
		if(deleteDialog.isShowing()){
			deleteDialog.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points to this instance. A newer
		// instance that replaced it stays reachable.
		if(instances == this){
			instances = null;
		}
		super.onDestroy();
	}
}
