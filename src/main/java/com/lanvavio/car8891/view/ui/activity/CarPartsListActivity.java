/*
 * Shows a list of parts shops fetched from a URL passed in the launching intent's "bundle" extra,
 * and loads more pages as the user scrolls near the end. onCreate binds the views in init,
 * requests a first page of 20 through setadapter, then wires the listeners. init must run first
 * because the listeners and callbacks use its views and adapter. Every successful response appends
 * Parts to the shared list ps, which the adapter reads, so a row position is also an index into
 * ps. The fields url, url1, pathascr1 and the two booleans carry paging state between scroll
 * events and their HTTP callbacks.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CarPartsListAdapte;
import com.lanvavio.car8891.entity.Parts;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.shop.ShopActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.HttpUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.ShowLoading;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽配列表
 */
public class CarPartsListActivity extends BaseActivity {
	ListView lv;
	/**
	 * Backing list shared with the adapter; it only grows, by appends in the success callbacks.
	 */
	List<Parts> ps = new ArrayList<Parts>();
	CarPartsListAdapte adapte;
	private Button brack_btn;
	private Button map_btn;
	TextView carpartslist_tv;
	TextView carpartslist_btn;
	TextView title_tv;
	TextView count_tv;
	/**
	 * Next page URL, rebuilt on each qualifying scroll stop.
	 */
	String pathascr1;
	/**
	 * First-page URL ending in "&limit=20"; the map button and the first paging request both
	 * derive their URLs from it by splitting on that suffix.
	 */
	String url = "";
	/**
	 * Last page URL sent, used to skip repeating a request for the same offset; cleared on a
	 * paging error.
	 */
	String url1 = "";
	/**
	 * True until the first paging URL has been built from url; after that, paging URLs are built
	 * from url1.
	 */
	public boolean isParsListfirst = true;
	public boolean isScrollEnd = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpartslist_page);
		MobclickAgent.updateOnlineConfig(this);// 友盟
		// 记录Activity名称
		GaTimeStat.gaScreenName(GaTimeStat.GA_PARTSLIST_ACTIVITY);
		init();
		Bundle b = getIntent().getExtras().getBundle("bundle");
		// For example an API value "X" becomes "X&limit=20".
		url = b.getString("api_carpartslist") + "&limit=" + 20;
		setadapter(url);
		addlistener();
	}

	/**
	 * Shows a loading dialog and fetches url; on success each "data" entry becomes a Parts
	 * appended to ps. The dialog is cancelled on success, on a JSON failure and on a network
	 * error.
	 */
	private void setadapter(final String url) {
		ShowLoading sl = new ShowLoading(CarPartsListActivity.this);
		final Dialog dialog = sl.loading();
		dialog.show();
		final long startTime = System.currentTimeMillis();
		MyHttps.sendHttp(url, new HttpCallback(CarPartsListActivity.this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					String api = json.getString("api");
					String count = json.getString("count");
					String condition = json.getString("condition"); 
					// 当前条件
					String limited = json.getString("limited");
					JSONArray jsonArrdata = json.getJSONArray("data");
					// An empty count is treated as no results: only the title and the no-data text
					// are shown, and the adapter is not attached.
					if (!count.equals("")) {
						for (int j = 0; j < jsonArrdata.length(); j++) {
							JSONObject jsonobj = jsonArrdata.getJSONObject(j);
							Parts p = new Parts();
							p.setId(jsonobj.getInt("id"));
							p.setShop_name(jsonobj.getString("shop_name"));
							p.setApi(api);
							p.setAddress(jsonobj.getString("address"));
							p.setImage(jsonobj.getString("image"));
							p.setLat(jsonobj.getString("lat"));
							p.setLng(jsonobj.getString("lng"));
							p.setMobile(jsonobj.getString("mobile"));
							p.setSales_count(jsonobj.getInt("sales_count"));
							p.setTel(jsonobj.getString("tel"));
							ps.add(p);
						}
						String json_paging = json.getString("paging");
						title_tv.setText(condition);
						count_tv.setText(count+"家車行");
						count_tv.setVisibility(View.VISIBLE);
						lv.setAdapter(adapte);
						HttpUtil.setListViewHeight(lv);
						dialog.cancel();
					}else {
						title_tv.setText(condition);
						count_tv.setText("0家車行");
						carpartslist_tv.setVisibility(View.VISIBLE);
						dialog.cancel();
					}
					// Timing is reported only after a successful parse, measured from just before
					// the request was sent.
					long endTime = System.currentTimeMillis();
					GaTimeStat.gaTiming(CarPartsListActivity.this, endTime-startTime, "車行店鋪列表頁", "獲取車行店鋪成功");
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.cancel();
					ToastUtils.showToast(CarPartsListActivity.this,
							TXContent.NOT_NETSERVICE);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialog.cancel();
				netWork();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void addlistener() {
		// 返回按钮的点击事件
		brack_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 地圖按鈕的監聽
		map_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs at least one row. For example "X&limit=20" splits to "X", and the map
				// screen gets "X&limit=10".
				if (adapte.getCount()>0 && !url.equals("")) {
					String[] path = url.split("&limit="+20);
					String pathnew = path[0]+"&limit=" + 10;
					CarPartsListMapActivity.startActivity(CarPartsListActivity.this,pathnew);
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position can index ps directly because the adapter was built over ps.
				Parts p =ps.get(position);
				ShopActivity.startActivity(view.getContext(), p.getId()+"");
			}
		});
		// 實現滑動ListView上拉加載分頁功能
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging starts when scrolling stops with the last visible row at the end or three
				// rows from it; with 20 rows that means last visible position 19 or 17.
				if (view.getLastVisiblePosition() == view.getCount() - 3
						|| view.getLastVisiblePosition() == view.getCount() - 1) {
					int first = adapte.getCount();// 加载的总条数(first这個參數加載完後返回給server,這樣才能獲取到下一頁的數據)
					// First time, with url "X&limit=20" and 20 rows: "X&limit=10&first=20". Later,
					// with url1 "X&limit=10&first=20" and 30 rows, the part before "&first=" is
					// kept, giving "X&limit=10&first=30".
					if (isParsListfirst) {
						String[] path = url.split("&limit="+20);
						pathascr1 = path[0] + "&limit="+10+"&first=" + first;
						isParsListfirst = false;
					} else {
						String[] patharr = url1.split("&first=");
						for (int i = 0; i < patharr.length; i++) {
							String path = patharr[0];
							pathascr1 = path + "&first=" + first;
						}
					}
					// If no rows were added since the last request, the offset and so the URL are
					// unchanged, and nothing is sent.
					if (!url1.equals(pathascr1)) {
						if (!("&first="+first)
								.equals(pathascr1)) {
							// Only one page request runs at a time. The flag is set back to true
							// inside onSuccess and onError.
							if (isScrollEnd) {
								if (pathascr1.equals("api=2.0")) {
									url1 = pathascr1;
								}
								// Recorded before sending, so another scroll stop at the same
								// offset is skipped.
								url1 = pathascr1;
								isScrollEnd = false;
								// Loading-more indicator; onFinished hides it once the request
								// ends.
								carpartslist_btn.setVisibility(View.VISIBLE);
								final long startTime = System.currentTimeMillis();
								MyHttps.sendHttp(pathascr1,
										new HttpCallback(CarPartsListActivity.this) {
											@Override
											public void onSuccess(String result) {
												super.onSuccess(result);
												try {
													JSONObject json = new JSONObject(
															result);
													String json_paging = json.getString("paging");
													String res = json.getString("api");
													String json_data = json.getString("data");
													// A "data" value that is an empty string adds no
													// rows, but the adapter is still refreshed and the
													// busy flag cleared.
													if (!json_data.equals("")) {
														JSONArray jsonArrdata = json.getJSONArray("data");
														for (int i = 0; i < jsonArrdata.length(); i++) {
															JSONObject jsonobj = jsonArrdata.getJSONObject(i);
															Parts p = new Parts();
															p.setId(jsonobj.getInt("id"));
															p.setShop_name(jsonobj.getString("shop_name"));
															p.setApi(res);
															p.setAddress(jsonobj.getString("address"));
															p.setImage(jsonobj.getString("image"));
															p.setLat(jsonobj.getString("lat"));
															p.setLng(jsonobj.getString("lng"));
															p.setMobile(jsonobj.getString("mobile"));
															p.setSales_count(jsonobj.getInt("sales_count"));
															p.setTel(jsonobj.getString("tel"));
															ps.add(p);
														}
													}
													// Rows were appended to ps in place, so notifying
													// the adapter is enough to show them.
													adapte.notifyDataSetChanged();
													carpartslist_btn.setVisibility(View.GONE);
													isScrollEnd = true;
													long endTime = System.currentTimeMillis();
													GaTimeStat.gaTiming(CarPartsListActivity.this, endTime-startTime, "車行店鋪列表頁", "獲取更多車行店鋪成功");
												} catch (JSONException e) {
													e.printStackTrace();
												} catch (Exception e) {
													Toast.makeText(CarPartsListActivity.this,"網絡繁忙，請您然後在試!",Toast.LENGTH_SHORT).show();
													e.printStackTrace();
												}
											}
											@Override
											public void onCancelled(Callback.CancelledException cex) {
											}
											@Override
											public void onError(Throwable ex,boolean isOnCallback) {
												// Resets paging state so the next scroll stop
												// rebuilds the URL from url with the current row
												// count, retrying the same offset.
												isScrollEnd = true;
												isParsListfirst = true;
												url1 = "";
												netWork();
											}
											@Override
											public void onFinished() {
												carpartslist_btn.setVisibility(View.GONE);
											}
										});
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Creates the adapter over ps and binds the views; setadapter and addlistener both depend on
	 * these fields.
	 */
	private void init() {
		adapte = new CarPartsListAdapte(this, ps);
		lv = (ListView) findViewById(R.id.carpartslist_lv);
		brack_btn = (Button) findViewById(R.id.car_detail_back_brn);
		map_btn = (Button) findViewById(R.id.car_detail_map_brn);
		title_tv = (TextView) findViewById(R.id.parts_title_tv);
		count_tv = (TextView) findViewById(R.id.parts_count_tv);
		carpartslist_tv = (TextView) findViewById(R.id.carpartslist_no_data_tv);
		carpartslist_btn = (TextView) findViewById(R.id.carpartslist_download_tv);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics session follows the activity's visible
		// lifetime.
		MobclickAgent.onResume(this);// 友盟
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟
	}
}
