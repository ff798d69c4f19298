/*
 * Lists saved search history from TCSearchDao and lets the user open, delete or clear entries.
 * onCreateView injects the views, creates the DAO, fills the list in init and then wires
 * listeners, in that order because those steps use the injected views and the DAO. The field maps
 * holds the rows now shown; the Handler and the clear-all dialog reload it from the DAO after each
 * change so row positions keep matching it.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.SeekHistoryAdapter;
import com.lanvavio.car8891.dao.TCSearchDao;
import com.lanvavio.car8891.unit.HttpUtil;
import com.lanvavio.car8891.view.ui.activitya.CarGoodsListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

//搜索历史
@SuppressLint("HandlerLeak") 
public class Search_HistoryFragment extends Fragment {
	@ViewInject(R.id.car_seek_history_list)//listview
	private  ListView listview;
	@ViewInject(R.id.car_seek_history_button_edit)//编辑button
	private  Button delete_btn;
	@ViewInject(R.id.car_seek_history_button_alldelete)
	private  Button alldelete_btn;
	@ViewInject(R.id.seek_history_tv)private TextView seek_history_tv;
	private Context context;
	private TCSearchDao searchDao;
	private SeekHistoryAdapter adapter;
	/** 搜索历史 */
	List<HashMap<String, Object>>
	  maps;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.car_seek_hostory,null);
		ViewUtils.inject(this, view);
		context=getActivity();
		searchDao=new TCSearchDao(context);
		init();
		addlistener ();
		return view;
	}
	//搜索历史的处理
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 18:	//删除搜索历史中的一个item--条
					String optionapi = msg.obj.toString();
					searchDao.deleteseekhistory(optionapi);
					//查询出添加的搜索历史的api
					maps=searchDao.getCarseekhistoryList();
					//设置list的值
					adapter.setDate(maps);
					adapter.notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};
	private void addlistener() {
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> par, View view, int potion, long arg3) {
					Bundle mbundle = new Bundle();
					mbundle.putString("api_carlist", maps.get(potion).get("api").toString());
					Intent i = new Intent(context, CarGoodsListActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("bundle",mbundle);
					startActivity(i);
				}
			});
			alldelete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setTitle("系统提示");
					alertDialog.setMessage("确定要全部删除？");
				
					// setButton2 fills the negative slot and setButton the positive one, so the
					// cancel button matches no case in the listener's switch and only closes the
					// dialog.
					alertDialog.setButton2("确定", listener);
					alertDialog.setButton("取消", listener);
					alertDialog.show();
					
				}
			});
			delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button label doubles as the mode state: 編輯 switches the adapter into
					// edit mode and relabels to 完成, and the other branch reverses both. Exceptions
					// are ignored, for example when init made no adapter because history was
					// empty.
					if(delete_btn.getText().toString().equals("編輯")) {
						try{
							delete_btn.setText("完成");
							adapter.isEdittext = true;
							adapter.notifyDataSetChanged();
						} catch(Exception e) {}
					} else {
							try{
							delete_btn.setText("編輯");
							adapter.isEdittext = false;
							adapter.notifyDataSetChanged();
						} catch(Exception e){}
					}
				}
			});
		}
	
	private void init() {
		//查询出添加的搜索历史的api
		maps=searchDao.getCarseekhistoryList();
		// With no history no adapter is created; only the empty-state text is shown.
		if (!maps.isEmpty()) {
			//v设置list的值
			adapter=new SeekHistoryAdapter(context,maps,handler);
			listview.setAdapter(adapter);
			HttpUtil.setListViewHeight(listview);
		} else {
			seek_history_tv.setVisibility(TextView.VISIBLE);
		}
	}
	/***
	 * 清除搜索历史的提醒框
	 */
	DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			switch (arg1) {
			// BUTTON_NEGATIVE is the "确定" button.
			case DialogInterface.BUTTON_NEGATIVE:	//删除全部的搜索的历史记录
				//设置数据库
					searchDao.deleteAllseekhistorycar();
					//查询出添加的搜索历史的api
					maps=searchDao.getCarseekhistoryList();
					//v设置list的值
					SeekHistoryAdapter adapter=new SeekHistoryAdapter(context,maps,handler);
					// After clearing, the reloaded list is bound through a new local adapter, and
					// the empty-state text is shown without checking the reloaded list.
					Toast.makeText(context, "恭喜你删除成功！", Toast.LENGTH_SHORT).show();
					seek_history_tv.setVisibility(TextView.VISIBLE);
					listview.setAdapter(adapter);
				break;
			}
		}
	};
	/**
	 * The MobclickAgent onResume and onPause calls are paired with the fragment's lifecycle and
	 * report against the host activity.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
