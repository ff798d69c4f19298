/*
 * Fragment-based base activity that on create sets custom density and a title-less window, runs
 * xUtils view injection and builds a loading dialog into mDialog. Each onResume reports app
 * activation to AppEventsLogger and registers the exit receiver and a new home-key receiver.
 * onPause unregisters both, so the receivers are live only between resume and pause. The exit
 * receiver finishes the activity on an exit broadcast and shows a kick-notice dialog. netWork()
 * shows a toast only when a network is available.
 */
package com.lanvavio.car8891.unit.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.receiver.TCHomeKeyReceiver;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.car.view.ui.scrollview.HintDialog;
import com.car.view.ui.scrollview.ShowLoading;
import com.facebook.appevents.AppEventsLogger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.xutils.x;

/**
 * 公用activity，为了避免编写太多的程式引用这个公用的activity来处理其他操作
 */
public class FBaseActivity extends FragmentActivity implements View.OnClickListener {

	public Dialog mDialog;// 加载对话框
	private TCHomeKeyReceiver homeKeyReceiver = null;
	private ConnectivityManager manager;
	public static String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
	public long startTime;

	@Override
	protected void onCreate(Bundle arg0) {
		// Setup runs in order: density, window feature, view injection, then the loading dialog.
		// An exception at any step is caught, and the steps after it are skipped.
		try {
			super.onCreate(arg0);
			DimensionUtil.setCustomDensity(this);         //屏幕适配
			requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
			x.view().inject(FBaseActivity.this);
			initZ();
		} catch (Exception e) {

		}
	}

	private void initZ() {
		init();
		setUpView();
	}

	private void init() {
		// The dialog is built here but not shown.
		mDialog = new ShowLoading(this).loading(); //加载动画
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			/** menu 鍵被單擊 則調用自己的 */
			onMenuPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onMenuPressed() {
	}

	/** 判斷網絡是否可用 */
	public void netWork() {
		manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike BaseActivity.netWork, this acts only when an active network is available; with
		// none, it does nothing.
		boolean mobile = manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
		if (mobile) {
			wifi();
		}
	}

	private void wifi() {
		// 连接管理器
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获得网络状态
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When connected, the type name picks the toast. A disconnected network gets the same
		// toast as an unknown type.
		if (info.isConnected()) {
			// 获取网络连接类型
			if ("WIFI".equals(info.getTypeName())) {
				ToastUtils.showToast(this, TXContent.NOT_NETSYSTEM);
			} else if ("MOBILE".equals(info.getTypeName())) {
				ToastUtils.showToast(this, TXContent.NOT_NETSERVICE);
			} else {
				ToastUtils.showToast(this, TXContent.NOT_NETWORKING);
			}
		} else {
			ToastUtils.showToast(this, TXContent.NOT_NETWORKING);
		}

	}

	protected void onStart() {

		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws and onResume registers it again each time.
		unregisterReceiver(exitReceiver);
		unregisterHomeKeyReceiver(this);
	}

	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this, FACEBOOK_APPID);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.EXITAPP);
		filter.addAction(Constant.CAR_DIALOG_SHOW);
		filter.addAction(Constant.CAR_IM_SEND_MESSAGE);
		registerReceiver(exitReceiver, filter);
		// A fresh home-key receiver is created on each resume; the field keeps only the latest
		// one, which onPause unregisters.
		registerHomeKeyReceiver(this);
	}

	// 帳號在其他終端登入，強制下線
	protected BroadcastReceiver exitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.EXITAPP.equals(action)) {
				finish();
			} else if (intent.hasExtra(Constant.CAR_DIALOG_SHOW)) {
				// 依被踢下線的終端類型選擇提示文字
				int type = NIMClient.getService(AuthService.class).getKickedClientType();
				String client;
				// This branch is taken when the intent has an extra named CAR_DIALOG_SHOW,
				// whatever its action. Types 4 and 16 get their own client string, and any other
				// type gets the default.
				switch (type) {
					case 4:
						client = getString(2131887172);
						break;
					case 16:
						client = getString(2131887171);
						break;
					default:
						client = getString(2131887163);
						break;
				}
				String content = String.format(getString(2131887165), client);
				new HintDialog(FBaseActivity.this, getString(2131887166), content, true, new HintDialog.DeleteCallback() {
					@Override
					public void confirm() {

					}

					@Override
					public void close() {

					}
				}).show();
			} else if (Constant.CAR_IM_SEND_MESSAGE.equals(action)) {
				LogUtil.i("==send msg");
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();
	}

	private void registerHomeKeyReceiver(Context context) {
		homeKeyReceiver = new TCHomeKeyReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(homeKeyReceiver, filter);
	}

	private void unregisterHomeKeyReceiver(Context context) {
		if (null != homeKeyReceiver) {
			context.unregisterReceiver(homeKeyReceiver);
		}
	}

	@Override
	public void onClick(View v) {
	}

	private void setUpView() {
	}

	protected void setMessageCount() {
	}
}
