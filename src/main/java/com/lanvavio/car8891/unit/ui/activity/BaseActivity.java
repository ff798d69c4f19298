/*
 * Sets custom density and a title-less window on create and stamps pagerStartTime. From the first
 * onResume it listens for app broadcasts: an exit action finishes the activity, a kick notice
 * shows a dialog naming the other client type, and IM login success calls startSession. It also
 * reports resume and pause to MobclickAgent, shows the share and delete dialogs on the menu key,
 * and hides the soft keyboard when a touch lands outside a focused EditText. netWork() shows a
 * settings dialog when offline or a type-based toast otherwise.
 */
package com.lanvavio.car8891.unit.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.ui.membercenter.view.CameraDialog;
import com.lanvavio.car8891.ui.membercenter.view.DeleteHintDialog;
import com.lanvavio.car8891.ui.membercenter.view.OpenHintDialog;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.car.view.ui.scrollview.HintDialog;
import com.car.view.ui.scrollview.ShareDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.analytics.MobclickAgent;

/**
 * 公用activity，为了避免编写太多的程式引用这个公用的activity来处理其他操作
 * 
 */
public class BaseActivity extends Activity {
	private ConnectivityManager manager;
	/**
	 * Set after the first registration and never cleared, so the receiver is registered at most
	 * once per instance however often onResume runs.
	 */
	private boolean exitReceiverRegistered;

	public CallOffHintDialog offLoadingDialog, offHintDialog;// 加载失败选择框
	public CameraDialog cameraDialog; //上传图片
	public OpenHintDialog openDialog;
	public DeleteHintDialog deleteDialog;

	public long startTime, pagerStartTime;
	public ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DimensionUtil.setCustomDensity(this);         //屏幕适配
		// Window features must be requested before any content is set, so subclasses should call
		// setContentView only after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
		/** 各页面的开始时间 */
		pagerStartTime = System.currentTimeMillis();
	}
	protected void setTitle(Character name) {
		TextView titile = new TextView(this);
		titile.setText(name);
	}
	protected void setMessageCount() {
	}
	protected void onStart() {
		super.onStart();
	}
	protected void onStop() {
		super.onStop();
	}
	protected void onResume() {
		super.onResume();
		if (!exitReceiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constant.EXITAPP);
			filter.addAction(Constant.CAR_UNREAD_MESSAGE);
			filter.addAction(Constant.CAR_DIALOG_SHOW);
			filter.addAction(Constant.CAR_IM_LOGIN_SUCCESS);
			// CAR_UNREAD_MESSAGE matches no branch in onReceive, so that action is only logged.
			registerReceiver(exitReceiver, filter);
			exitReceiverRegistered = true;
		}
		MobclickAgent.onResume(this); // 統計時長
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws if the receiver was never registered, for example when the
		// activity is destroyed before its first onResume.
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void startSession() {

	}
	//帳號在其他終端登入，強制下線
	public BroadcastReceiver exitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.i("==exitReceiver:" + action);
			if (Constant.EXITAPP.equals(action)) {
				finish();
			} else if (Constant.CAR_DIALOG_SHOW.equals(action)) {
				// 依被踢下線的終端類型選擇提示文字
				int type = NIMClient.getService(AuthService.class).getKickedClientType();
				String client;
				// Types 4 and 16 each have their own client string; any other value falls back to
				// the default one before being formatted into the message.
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
				new HintDialog(BaseActivity.this, getString(2131887166), content, true, new HintDialog.DeleteCallback() {
					@Override
					public void confirm() {

					}

					@Override
					public void close() {

					}
				}).show();
			} else if (Constant.CAR_IM_LOGIN_SUCCESS.equals(action)) {
				startSession();
			}
		}
	};

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			/**
			 * menu 鍵被單擊 則調用自己的
			 */
			onMenuPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Shows whichever of shareDialog and deleteDialog a subclass has set, and both if both are
	 * set; with neither set, the menu key is still consumed and nothing happens.
	 */
	public void onMenuPressed() {
		if (shareDialog != null) {
			shareDialog.show();
		}
		if (deleteDialog != null) {
			deleteDialog.show();
		}
		return;
	}

	
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, so the keyboard is hidden once at the start of a gesture,
		// and the event is still dispatched normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShoulHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}
		return false;
	}
	
	// 焦点在EditText上且触摸点落在其外时返回true
	private boolean isShoulHideInput(View v, MotionEvent event) {
		// Edges count as outside because the comparisons are strict. For example, an EditText at
		// (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to 250, so a touch at (150, 260)
		// fails y < 250 and returns true.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		} else {
			return false;
		}
	}

	/** 网络连接失败提示 */
	public void netWork() {
		manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile is true when offline, meaning there is no active network or the active one
		// reports itself unavailable. Offline shows a dialog whose confirm opens wireless
		// settings; otherwise wifi() shows a toast.
		boolean mobile = manager.getActiveNetworkInfo() != null ? !manager.getActiveNetworkInfo().isAvailable() : true;
		if (mobile) {
			offHintDialog = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
				@Override
				public void confirmCallOff() {
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intent);
					offHintDialog.dismiss();
				}

				@Override
				public void closeCallOff() {
					offHintDialog.dismiss();
				}
			}, "网络连接失败，请重新链接网络!");
			// Showing a dialog on a finishing activity's window can fail, so it is skipped in that
			// case.
			if (!this.isFinishing()) {
				offHintDialog.show();
			}
		}else {
			wifi();
		}
	}
	/**
	 * 给出网络类型类的提示
	 */
	private void wifi() {
		// 连接管理器
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获得网络状态
		NetworkInfo info = manager.getActiveNetworkInfo();
		// 区别网络类型
		if (info.getTypeName().equals("WIFI")) {

			// info is non-null here because netWork calls wifi() only after seeing an available
			// active network. A WIFI type name picks this toast, MOBILE the next one, and anything
			// else the last.
			ToastUtils.showToast(this, TXContent.NOT_NETSYSTEM);

		} else if (info.getTypeName().equals("MOBILE")) {

			ToastUtils.showToast(this, TXContent.NOT_NETSERVICE);
		} else {
			ToastUtils.showToast(this, TXContent.NOT_NETWORKING);
		}
	}
}
