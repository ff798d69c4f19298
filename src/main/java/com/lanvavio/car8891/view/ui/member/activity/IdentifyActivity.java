/*
 * Shows the member's seller and shop identification status and sends the user to the next
 * identification step. Each onStart registers for EventBus events. Unless the activity is
 * finishing, it then calls SetIdState, which checks connectivity, fetches the status with the app
 * token under a progress indicator and passes the JSON to setIdView. setIdView shows either a
 * prompt or the verified details for each part and sets userFlag and shopFlag. onClick reads those
 * flags to open the seller or the shop identification screen.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.identify.SellerIdentifyActivity;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.CarBaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.NetUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class IdentifyActivity extends CarBaseActivity {
	private LinearLayout ll_seller_id, ll_shop_id;
	/**
	 * True when the seller record has is_need_full equal to 1. In that case the next button opens
	 * seller identification whatever the flags hold.
	 */
	private boolean mIncomplete;
	private TextView txt_seller_id, txt_name, txt_num, txt_shop_id_label,
			txt_tip, txt_shop_id, txt_shop_name, txt_shop_num,
			txt_seller_checking, txt_shop_checking;
	private RelativeLayout rl_seller_identifing, rl_shop_identifing;
	private Button bt_next;
	/**
	 * userFlag and shopFlag are set to true on a pending or approved status and back to false
	 * on a failed status.
	 */
	private boolean userFlag = false;
	private boolean shopFlag = false;
	/**
	 * Type of the last error response seen. A later response with the same type skips the view
	 * update.
	 */
	private String exceptionType;

	@Override
	protected void onCreate(Bundle onCreateBundle) {
		super.onCreate(onCreateBundle);
		setContentView(R.layout.money_identify);
		GaTimeStat.gaScreenName(GaTimeStat.GA_IDENTIFY_ACTIVITY);
    ARouter.getInstance().inject(this);
		init();
	}

	/**
	 * init view
	 */
	public void init() {
		ll_seller_id = (LinearLayout) findViewById(R.id.ll_seller_id);
		txt_seller_id = (TextView) findViewById(R.id.txt_seller_id);
		rl_seller_identifing = (RelativeLayout) findViewById(R.id.rl_seller_identifing);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_num = (TextView) findViewById(R.id.txt_num);

		ll_shop_id = (LinearLayout) findViewById(R.id.ll_shop_id);
		txt_shop_id_label = (TextView) findViewById(R.id.txt_shop_id_label);
		txt_tip = (TextView) findViewById(R.id.txt_tip);
		txt_shop_id = (TextView) findViewById(R.id.txt_shop_id);
		rl_shop_identifing = (RelativeLayout) findViewById(R.id.rl_shop_identifing);
		txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
		txt_shop_num = (TextView) findViewById(R.id.txt_shop_num);
		txt_seller_checking = (TextView) findViewById(R.id.txt_seller_checking);
		txt_shop_checking = (TextView) findViewById(R.id.txt_shop_checking);
		bt_next = (Button) findViewById(R.id.bt_next);

		// Drawable alpha runs from 0 to 255, so 125 makes the checking badges' backgrounds about
		// half transparent. Both views need a background in the layout, or getBackground returns
		// null.
		txt_seller_checking.getBackground().setAlpha(125);
		txt_shop_checking.getBackground().setAlpha(125);

	}

	/**
	 * get Id state from url
	 */
	public void SetIdState() {
   // Without a network the request is skipped, and the views keep their previous state.
   if(!NetUtil.isNetworkAvailable(this)){
       ToastUtils.showToast(this, "網絡不可用");
       return;
   }
		showProgress();
		MyHttps.sendHttp(Constant.IDENTIFY_STATE,
				CarApplication.appToken(), new HttpCallback(this){
            @Override
            public void onSuccess(String json) {
                Type type=new TypeToken<ErrorEntity>(){}.getType();
                try {
                    ErrorEntity model=(ErrorEntity) JsonUtil.fromJson(json,type);
                    // An error member hides the next button. If its type matches the one recorded
                    // last time, the method returns before super.onSuccess and setIdView, so the
                    // same error type is processed only once in a row.
                    if(model!=null&&model.getError()!=null){
                        bt_next.setVisibility(View.INVISIBLE);
                        if(model.getError().getType().equals(exceptionType)){
                            return;
                        }
                        exceptionType=model.getError().getType();
                    }else{
                        bt_next.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                super.onSuccess(json);
                setIdView(json);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showToast(IdentifyActivity.this, "請檢查網絡稍後再試");
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
	}

	/**
	 * set views click and data
	 * @param result
	 */
	public void setIdView(String result) {
        LogUtil.i("==json:"+result);
		// -2 marks a status that was not read, so the final checks below react only to a parsed
		// -1.
		int status = -2;
		int shopStatus = -2;
		try {
			JSONObject json = new JSONObject(result);
			if (json.optString("status").equals("ok")) {
				// "data.user" given as a boolean: no seller identification yet
				try {
					// getBoolean succeeds only for a boolean or the strings true/false. An object
					// value throws, and the catch branch treats it as a seller record. The catch
					// block is therefore the normal path for members who have started
					// identification.
					json.optJSONObject("data").getBoolean("user");
					ll_seller_id.setVisibility(View.VISIBLE);
					ll_shop_id.setEnabled(false);
					txt_shop_id_label.setEnabled(false);
					txt_tip.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					ll_shop_id.setEnabled(true);
					txt_shop_id_label.setEnabled(true);
					txt_tip.setVisibility(View.GONE);
					JSONObject sellerObj = json.getJSONObject("data").getJSONObject("user");
					// is_need_full defaults to 0 when absent, so only an explicit 1 marks the
					// record incomplete.
					mIncomplete = 1 == sellerObj.optInt("is_need_full", 0);
					// get status for 'data.user'
					status = Integer.valueOf(sellerObj.getString("status"));
					// Status values other than -1, 0 and 1 change no views or flags.
					switch (status) {
					case -1:
						ll_seller_id.setVisibility(View.VISIBLE);
						txt_seller_id.setText("認證失敗\n" + "失敗原因："
								+ sellerObj.optString("audit_fmsg"));
						rl_seller_identifing.setVisibility(View.GONE);
						userFlag = false;
						break;
					case 0:
						ll_seller_id.setVisibility(View.GONE);
						rl_seller_identifing.setVisibility(View.VISIBLE);
						userFlag = true;
						break;
					// An approved but incomplete record asks for more details and leaves userFlag
					// as it was. The next button still leads to seller identification through
					// mIncomplete.
					case 1:
						if (mIncomplete) {
							ll_seller_id.setVisibility(View.VISIBLE);
							txt_seller_id.setText("未完成認證\n請完善認證信息");
							txt_seller_checking.setVisibility(View.GONE);
						} else {
							ll_seller_id.setVisibility(View.GONE);
							rl_seller_identifing.setVisibility(View.VISIBLE);
							txt_seller_checking.setVisibility(View.GONE);
							userFlag = true;
							txt_name.setText(sellerObj.optString("real_name"));
							txt_num.setText(sellerObj.optString("idcard_show"));
						}
						break;
					}
				}
				// "data.shop" given as a boolean: no shop identification yet
				try {
					json.optJSONObject("data").getBoolean("shop");
					ll_shop_id.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					JSONObject shopObj = json.getJSONObject("data").getJSONObject("shop");
					// get status for 'data.shop'
					shopStatus = Integer.valueOf(shopObj.getString("status"));
					// Shop pending (0) and approved (1) both show the shop name and number; only
					// approved also hides the checking badge.
					switch (shopStatus) {
					case -1:
						ll_shop_id.setVisibility(View.VISIBLE);
						txt_shop_id.setText("認證失敗\n" + "失敗原因："
								+ shopObj.optString("audit_fmsg"));
						rl_shop_identifing.setVisibility(View.GONE);
						shopFlag = false;
						break;
					case 0:
						ll_shop_id.setVisibility(View.GONE);
						rl_shop_identifing.setVisibility(View.VISIBLE);
						shopFlag = true;
						txt_shop_name.setText(shopObj.optString("shop_name"));
						txt_shop_num.setText(shopObj.optString("shopno_show"));
						break;
					case 1:
						ll_shop_id.setVisibility(View.GONE);
						rl_shop_identifing.setVisibility(View.VISIBLE);
						txt_shop_checking.setVisibility(View.GONE);
						shopFlag = true;
						txt_shop_name.setText(shopObj.optString("shop_name"));
						txt_shop_num.setText(shopObj.optString("shopno_show"));
						break;
					}
				}

			} else {
				handleError(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The flags are only set inside the status switches, so they keep values from earlier
		// refreshes. For example, an approved, complete seller with a failed shop gives userFlag
		// true and shopFlag false, so the button stays and is relabelled for a retry.
		if (userFlag && shopFlag) {
			bt_next.setVisibility(View.GONE);
		}
		if (status == -1 || shopStatus == -1) {
			bt_next.setText("再次認證");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.bt_next:
			// An incomplete seller record opens seller identification before the flags are
			// checked. With userFlag and shopFlag both true, nothing opens.
			if(mIncomplete){
				startActivity(new Intent(this, SellerIdentifyActivity.class));
				return;
			}
			if (userFlag) {
				if (!shopFlag) {
					startActivity(new Intent(this, ShopIdentifyActivity.class));
				}
			} else {
				startActivity(new Intent(this, SellerIdentifyActivity.class));
			}
			break;
		default:
			break;
		}
	}

	public void handleError(JSONObject json) {
		// optJSONObject returns null when error is missing, so a non-ok response is expected to
		// carry an error object.
		JSONObject errorObj = json.optJSONObject("error");
		Toast.makeText(this, errorObj.optString("message"), Toast.LENGTH_LONG)
				.show();
	}
	@Override
	protected void onStart() {
		super.onStart();
    // Registering delivers any sticky LoginBackEvent at once on the main thread, and that handler
    // calls finish(). isFinishing() then skips the status request; otherwise the status is
    // refreshed on every start, not only the first.
    EventBus.getDefault().register(this);
		if (!isFinishing()) {
			SetIdState();
		}
	}
  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onLoginBackEvent(LoginBackEvent event) {
	  finish();
    // Removing the sticky event stops it from closing this screen again the next time it opens and
    // registers.
    EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
  }
}
