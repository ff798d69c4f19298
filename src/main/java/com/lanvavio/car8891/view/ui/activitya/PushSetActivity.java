/*
 * Turns push notifications on or off through the XG push service. The selected state of img_push
 * mirrors the "pushSet" preference: any stored value other than null or "0" means on. A tap either
 * cancels registration or registers or binds it. Each success callback saves the preference,
 * reports the new state through PushUtil.sendInfo, and posts a message to SwitchHandler, which
 * updates the image. init must run before any callback, because it creates the handler those
 * callbacks use.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.utils.MyPrint;
import com.lanvavio.car8891.utils.PushUtil;
import com.tencent.android.tpush.XGIOperateCallback;

import java.lang.ref.WeakReference;

public class PushSetActivity extends BaseActivity {
	Handler handler;
	private ImageView img_push;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pushset);
		GaTimeStat.gaScreenName(GaTimeStat.GA_PUSHSET_ACTIVITY);
		init();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.img_push:
			// A selected image means push is currently on, so this tap turns it off.
			if (img_push.isSelected()) {
				PushUtil.cancelXG(getApplicationContext(),
						new XGIOperateCallback() {

							@Override
							public void onSuccess(Object data, int flag) {
								MySharedPrence.putString(PushSetActivity.this,
										MySharedPrence.MEMBER_USER, "pushSet",
										"0");
								// The image change is posted through the handler rather than
								// applied to the view inside the callback.
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
								PushUtil.sendInfo(PushSetActivity.this, "-1");
							}

							@Override
							public void onFail(Object data, int errCode,
									String errMsg) {
								Toast.makeText(PushSetActivity.this, "網絡異常，請稍後再試", Toast.LENGTH_LONG).show();
							}
						});
			} else {
				initXG();
			}
			break;
		}
	}

	public void init() {
		img_push = (ImageView) findViewById(R.id.img_push);
		String pushSet = MySharedPrence.getString(PushSetActivity.this,
				MySharedPrence.MEMBER_USER, "pushSet", null);
		if (pushSet != null && !pushSet.equals("0")) {
			img_push.setSelected(true);
		} else {
			img_push.setSelected(false);
		}
		
		// Constructed without a Looper, the handler binds to the looper of the thread running
		// onCreate.
		handler=new SwitchHandler(img_push);
	}

	// 激活信鴿
	public void initXG() {
		MyPrint.print("started:" + PushUtil.started);
		// With no stored xg_id, the device is registered fresh; otherwise the stored id is bound.
		// Both paths use the same callback.
		String xg_id = MySharedPrence.getString(PushSetActivity.this,
				MySharedPrence.MEMBER_USER, "xg_id", null);
		XGIOperateCallback callback = new XGIOperateCallback() {

			@Override
			public void onSuccess(Object data, int flag) {
				MySharedPrence.putString(PushSetActivity.this,
						MySharedPrence.MEMBER_USER, "pushSet", "1");
				// The token is stored as text. A null data value is saved as the string "null".
				MySharedPrence.putString(PushSetActivity.this,
						MySharedPrence.MEMBER_USER, "pushToken", data + "");// 保存推送token
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
				// Reports "1" on enable, while the disable path reports "-1".
				PushUtil.sendInfo(PushSetActivity.this, "1");

			}

			@Override
			public void onFail(Object data, int errCode, String errMsg) {
				Toast.makeText(PushSetActivity.this, "網絡異常，請稍後再試", Toast.LENGTH_LONG).show();
			}
		};
		if (xg_id == null) {
			PushUtil.initXG(getApplicationContext(), callback);
		} else {
			PushUtil.bindAccount(getApplicationContext(), xg_id,
					callback);
		}
	}
	
	/**
	 * Static, and holding the image only weakly, so a queued message keeps neither the activity
	 * nor its view alive. Messages that arrive after the view is collected are ignored.
	 */
	private static class SwitchHandler extends Handler{
		WeakReference<ImageView> imageReference;
		
		public SwitchHandler(ImageView img) {
			imageReference=new WeakReference<ImageView>(img);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageView img=imageReference.get();
			if(img!=null){
				// A what of 0 turns the image off, and any other value turns it on.
				if (msg.what==0) {
					img.setSelected(false);   //取消接收信鴿推送
				}else{
					img.setSelected(true);   //接收推送
				}
			}
		}
	}
}
