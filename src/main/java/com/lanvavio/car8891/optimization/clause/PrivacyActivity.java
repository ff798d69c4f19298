/*
 * Screen that shows a privacy page in a WebView and lets the user agree to it or log out. Agreeing
 * sends the stored member token to the server, and a successful reply closes the screen. Logging
 * out ends the IM session, clears the saved tab index and push topic subscription, then closes the
 * screen. The WebView created in onCreate is destroyed in onDestroy.
 */
package com.lanvavio.car8891.optimization.clause;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class PrivacyActivity extends Activity {

	private WebView mWebView;
	private RestClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558492);

		mWebView = (WebView) findViewById(2131364453);
		final CheckBox checkBox = (CheckBox) findViewById(2131362242);
		final Button agree = (Button) findViewById(2131362057);
		checkBox.setText(Html.fromHtml(getString(2131886771)));
		// The agree button follows every checkbox change, so it can be pressed only while the box
		// is checked.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				agree.setEnabled(b);
			}
		});
		// setMixedContentMode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.loadUrl("https://www.carmarket.example/mobile-helpPris.html");
		mClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
	}

	public void onClick(final View view) {
		int id = view.getId();
		if (id == 2131362057) {
			// agree button
			String token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", null);
			mClient.getApiService().agreePrivacy(token).enqueue(new HttpResponseHandler() {
				@Override
				public void onStarting() {

				}

				@Override
				public void onSuccess(String result) {
					view.setClickable(true);
					PrivacyActivity.this.onBackPressed();
				}

				@Override
				public void onFailure(String message, Throwable e) {
					view.setClickable(true);
				}

				@Override
				public void onError(ErrorEntity entity) {
					view.setClickable(true);
				}
			});
			// Turning clicks off after enqueue blocks repeat requests; every callback except
			// onStarting turns them back on.
			view.setClickable(false);
		} else if (id == 2131362059) {
			// back
			onBackPressed();
		} else if (id == 2131362065) {
			// logout
			if (IMHelper.done && IMConfig.getInstance().status == 1) {
				NIMClient.getService(AuthService.class).logout();
			}
			IMHelper.loginOut();
			MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "tabIndex");
			String set = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "pushSet", null);
			if (set != null) {
				// Only a stored pushSet of "1" means there is a topic subscription to drop.
				if (set.equals("1")) {
					FirebaseMessaging.getInstance().unsubscribeFromTopic("lanvavio");
				}
			}
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}

}
