/*
 * Shows an info screen with the app version, a mailbox line, a phone line and a back button.
 * onCreate inflates the layout, logs the screen name, and looks up the views in init. It then
 * attaches listeners in addinstener, which must come after init because the listeners use those
 * views. Tapping the phone text opens the dialer with that number. Tapping the mailbox text opens
 * a market search URI, and back finishes the activity.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

import java.util.List;

/**
 * 说明类
 */
public class CarIntroduceActivity extends BaseActivity {
	private Button Btn_back;
	private TextView mailbox, tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce_activity_main);
		// 记录页面
		GaTimeStat.gaScreenName(GaTimeStat.GA_INTRODUCE_ACTIVITY);
		init();
		addinstener();

		TextView version = (TextView) findViewById(R.id.version);
		// The version label is "v" plus the version name from the app component, followed by the
		// Android label.
		String versionName = ((CarApplication) getApplication()).getAppComponent().getAndroidSystemUtil().getVersionName();
		version.setText("v" + versionName + "(安卓版)");
	}

	private void addinstener() {
		mailbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mailbox.getText().toString();
				// Opens a fixed market search URI through ACTION_VIEW.
				Uri uri = Uri.parse("market://search?q=pname:pkg_name");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = tel.getText().toString();
				// Empty text skips dialing; otherwise ACTION_DIAL prefills the number without
				// placing the call, for example text 123 gives tel:123.
				if (!text.equals("")) {
					Uri uri = Uri.parse("tel:" + text);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			}

		});

		Btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		Btn_back = (Button) findViewById(R.id.layout_title_back);
		mailbox = (TextView) findViewById(R.id.mailbox);
		tel = (TextView) findViewById(R.id.tel);

	}

	//检测手机上是否安装了APP
	public void startmActivity(Intent intent) {
		//检测手机上是否安装了APP
		if (intent.toString().indexOf("mailto") != -1) {
			// For mailto intents, returns without starting anything when no activity can handle
			// the intent.
			List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
			if (activities == null || activities.size() == 0) {
				return;
			}

			// 添加要发送的短信内容
			intent.putExtra("sms_body", "The SMS text");

		} else {
			Toast.makeText(CarIntroduceActivity.this, "手机内没有邮箱客服端请安装邮箱客服端", Toast.LENGTH_LONG).show();
		}
		// Intents that are not mailto reach this point after the toast and are started as well.
		super.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
