/*
 * Shows the signed-in member's contact list and opens NewLinkManActivity to add or edit one.
 * onCreate must call init before setUpView, because the request callback uses the views and the
 * loading dialog that init creates. setUpView posts the app token, replaces links with the parsed
 * reply, shows either the empty hint or the list, and hides the add button once there are ten
 * contacts. Both add and edit store the target contact id in shared preferences under "linkmanId"
 * and start the editor with request code 1, and every return with that code reloads the list.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.ManageLinkManAdapter;
import com.lanvavio.car8891.membercentre.data.json.PublishedJson;
import com.lanvavio.car8891.membercentre.entity.LinkMan;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class ManageLinkManActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView listView;
	private TextView backTV;
	private Button newLinkManBtn;
	private TextView editTextTV;
	private ManageLinkManAdapter adapter;
	private Dialog dialog;//进度条
	/**
	 * Replaced as a whole on each load, and the adapter is built from that same list, so
	 * onItemClick positions index into it directly.
	 */
	private List<LinkMan> links=new ArrayList<LinkMan>();
	private TextView nullTV;//联系人为空时的提示
	/**
	 * Points at the most recently created instance; it is set in init() and never cleared here, because
	 * NewLinkManActivity finishes this screen through it after a save.
	 */
	public static ManageLinkManActivity activity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_linkman_activity);
		GaTimeStat.gaScreenName(GaTimeStat.GA_MANAGE_LINKMAN_ACTIVITY);
		init();
		setUpView();
		addListener();
	}

	private void addListener() {
		backTV.setOnClickListener(this);
		editTextTV.setOnClickListener(this);
		newLinkManBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void setUpView() {
		List<String> key=new ArrayList<String>();
		key.add("token");
		List<String> value=new ArrayList<String>();
		value.add(CarApplication.appToken());
		// Keys and values are parallel lists: the entry at index i of one pairs with index i of
		// the other, so "token" goes with the app token.
		MyHttps.sendHttp(Constant.MEMBERCENTRE_UPDATE_LINKMANLIST, key, value,new HttpCallback(ManageLinkManActivity.this)  {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable e, boolean arg1) {
				if(e instanceof HttpException) {
					ManageLinkManActivity.this.netWork();
				} else {
					ToastUtils.showToast(ManageLinkManActivity.this, e.getMessage());
				}
			}

			@Override
			public void onFinished() {
				// In xUtils, onFinished runs after success, error or cancel, so the loading dialog
				// is dismissed whichever way the request ends.
				ManageLinkManActivity.this.dialog.cancel();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				links=PublishedJson.getLinkMan(arg0, ManageLinkManActivity.this,ManageLinkManActivity.this.dialog);
				// In an empty reply only the hint and the list are toggled, and the add button's
				// visibility is left as it was.
				if(links.size()==0){
					nullTV.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					nullTV.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The cap is ten contacts: with 9 the add button stays visible, and with 10 or
					// more it is hidden.
					if(links.size()>=10){
						newLinkManBtn.setVisibility(View.GONE);
					}else{
						newLinkManBtn.setVisibility(View.VISIBLE);						
					}
					// A new adapter is made on every load instead of refreshing the old one.
					adapter=new ManageLinkManAdapter(ManageLinkManActivity.this,links);
					listView.setAdapter(adapter);	
				}
			}
			
		});
	}

	private void init() {
		activity = this;
		backTV=(TextView) this.findViewById(R.id.back_t_v);
		editTextTV=(TextView) this.findViewById(R.id.edit_t_v);
		listView=(ListView) this.findViewById(R.id.list_view);
		newLinkManBtn=(Button) this.findViewById(R.id.new_linkman_btn);
		nullTV = (TextView)this.findViewById(R.id.null_linkman_t_v);
		// The dialog is created here, before the first request, so that onFinished always has a
		// dialog to cancel.
		dialog=new ShowLoading(ManageLinkManActivity.this).loading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_t_v:
			finish();
			break;
		case R.id.new_linkman_btn:
			// The value -1 overwrites any id left from an earlier edit, so the editor does not
			// open an existing contact.
			MySharedPrence.putInt(ManageLinkManActivity.this,MySharedPrence.MEMBER_USER, "linkmanId", -1);//新增联系人还是清空此ID，保证是新增
			Intent intent=new Intent(ManageLinkManActivity.this,NewLinkManActivity.class);
			Bundle bundle=new Bundle();
			// "newFlag" is 2 for adding, while onItemClick passes 1 for editing.
			bundle.putInt("newFlag", 2);
			bundle.putInt("key", Constant.MEMBER_PUBLISHEDGOODS_MANAGELINKMAN	);
			intent.putExtra("bundle",bundle);
			// Request code 1 is the case that onActivityResult answers with a reload.
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LinkMan ln=links.get(position);
		Intent intent=new Intent(ManageLinkManActivity.this,NewLinkManActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("key", Constant.MEMBER_PUBLISHEDGOODS_MANAGELINKMAN	);
		bundle.putInt("newFlag", 1);
		intent.putExtra("bundle",bundle);
		// The selected contact's id goes through shared preferences, not the intent, and is
		// written before the editor starts.
		MySharedPrence.putInt(ManageLinkManActivity.this,MySharedPrence.MEMBER_USER, "linkmanId", ln.getId());
		startActivityForResult(intent, 1);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the list is fetched again even if the editor was
		// cancelled.
		switch (requestCode) {
		case 1:
			setUpView();
			break;

		default:
			break;
		}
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
		super.onDestroy();
	}
	

}
