package com.lanvavio.car8891.unit.ui.activity;

import android.app.Activity;
import android.app.Dialog;

import com.car.view.ui.scrollview.ShowLoading;

/** 帶加載框的Activity */
public class CarBaseActivity extends Activity {
	private Dialog mProgress;

	public void showProgress() {
		if (mProgress == null) {
			mProgress = new ShowLoading(this).loading();
		}
		if (!mProgress.isShowing() && !isFinishing()) {
			mProgress.show();
		}
	}

	public void dismissProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
