/*
 * Verifies the phone number of a newly registered member. It shows the number passed by
 * RegisterActivity, requests a code from the activation endpoint, and sends the typed code to
 * confirm activation. Both requests carry the token that RegisterActivity saved in MySharedPrence,
 * read once in setUpView. The static MyHandler runs the resend countdown on the send button by
 * posting delayed messages to itself; it starts on creation when tag is 1 and on every send press.
 * When the status is OK, the screen opens RegisterSucceedActivity, sets RESULT_OK and finishes.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.ShowLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 *  注册码定义Activity
 */

public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

	private Dialog dialog;
	private TextView offbTV;
	private TextView loginTV;
    private Button sendCodeBtn;
	private Button registerBtn;
	private EditText userET,codeET;
	/**
	 * phone starts as the number from the intent and is replaced by the field text each time
	 * getCode runs. confirmRegister sends whichever value is current, not what the field shows at
	 * that moment.
	 */
	private String phone,token;
    private MyHandler myHander;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_code);
		GaTimeStat.gaScreenName(GaTimeStat.GA_REGISTER_CODE_ACTIVITY);
		init();
		setUpView();
		addListener();
        // The handler itself holds the button only through a weak reference.
        myHander = new MyHandler(sendCodeBtn);
        // RegisterActivity sets tag 1 after a successful registration; any other launch leaves the
        // button idle until pressed.
        if(getIntent().getIntExtra("tag",0)==1){
            Message msg = Message.obtain();
            msg.what = MyHandler.msg0;
            // arg1 is the seconds left, so 60 gives about a minute before the button re-enables.
            msg.arg1 = 60;
            myHander.sendMessage(msg);
        }
	}
	private void setUpView() {
		token = MySharedPrence.getString(this,MySharedPrence.MEMBER_USER,"token","");
		// The launching intent must carry a "bundle" extra with phone, as RegisterActivity sends.
		// Without it this line throws a NullPointerException.
		Bundle b = getIntent().getExtras().getBundle("bundle");
		phone = b.getString("phone");

		userET.setText(phone);
	}

    TimerTask task;
	private void addListener() {
		offbTV.setOnClickListener(this);
		loginTV.setOnClickListener(this);
		sendCodeBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}
	private void init() {
		offbTV = (TextView)this.findViewById(R.id.RegisterCodeActivity_offbTV);
		loginTV = (TextView)this.findViewById(R.id.RegisterCodeActivity_loginTV);
		userET = (EditText)this.findViewById(R.id.RegisterCodeActivity_userET);
		codeET = (EditText)this.findViewById(R.id.RegisterCodeActivity_codeET);
        sendCodeBtn = (Button)this.findViewById(R.id.RegisterCodeActivity_sendCodeBtn);
		registerBtn = (Button)this.findViewById(R.id.RegisterCodeActivity_registerBtn);
		// The number field takes digits only; the code field uses the phone keypad.
		userET.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		codeET.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
	}

	//Button onClick 事件方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.RegisterCodeActivity_offbTV:
				this.finish();
				break;
			case R.id.RegisterCodeActivity_sendCodeBtn:{
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full period whatever the outcome.
                Message msg = Message.obtain();
                msg.what = MyHandler.msg0;
                msg.arg1 = 60;
                myHander.sendMessage(msg);

                getCode();
            }
				break;
			case R.id.RegisterCodeActivity_registerBtn:
				this.confirmRegister();
				break;
			case R.id.RegisterCodeActivity_loginTV:
				// 跳转Activity页面
				Intent intent = new Intent();
				Uri uri = Uri.parse("tc://8891/user/login");
				intent.setData(uri);
				startActivity(intent);

				RegisterCodeActivity.this.finish();
				break;
		}
	}
	// 确认注册
	private void confirmRegister(){
        // No request and no dialog when the intent bundle had no phone.
        if (phone == null) {
            return;
        }
        String validate = codeET.getText().toString();
        List<String> keys = new ArrayList<>();
        keys.add("phone");
        keys.add("code");
        keys.add("token");

        List<String> response = new ArrayList<>();
        response.add(phone);
        response.add(validate);
        response.add(token);
        ShowLoading showLoading = new ShowLoading(this);
        dialog = showLoading.loading();
        dialog.show();
        
        final String url = Constant.MEMBERCENTRE_ACTIVENUMBER;
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, keys,response, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // Success needs both no error (absent or JSON null) and status "OK". Any other
                    // response just closes the dialog with no message.
                    if (jo.isNull("error")) {
                        String status = jo.getString("status");
                        if (status.equals("OK")) {
                            // Restores the send button's text and enables it before the screen
                            // closes.
                            sendCodeBtn.setEnabled(true);
                            sendCodeBtn.setText("獲取驗證碼");
                            if(task!=null)task.cancel();
                            Intent i = new Intent(RegisterCodeActivity.this, RegisterSucceedActivity.class);
                            startActivity(i);
                            // RESULT_OK reaches the caller only if it started this screen for a
                            // result; RegisterActivity uses plain startActivity.
                            RegisterCodeActivity.this.setResult(RESULT_OK);
                            RegisterCodeActivity.this.finish();
                            GaTimeStat.gaEvent("註冊激活頁", "註冊并激活成功數", null);
                            final long finishTime = System.currentTimeMillis();
                            final long diffTime = finishTime - startTime;
                            GaTimeStat.gaTiming(RegisterCodeActivity.this, diffTime, "激活頁", "激活成功");
                        }
                    }
                    dialog.cancel();
                } catch (Exception e) {
                    // Parse failures show the no-network text rather than the exception message,
                    // and onFinished closes the dialog.
                    ToastUtils.showToast(RegisterCodeActivity.this, TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.cancel();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { //网络错误
                    netWork();

                }else{
                    ToastUtils.showToast(RegisterCodeActivity.this, ex.getMessage());

                }
            }
        });
	}

	private void getCode(){
		// Takes the number currently in the field, so an edited number is the one the code goes to
		// and is later confirmed with.
		phone = userET.getText().toString();
		List<String> keys = new ArrayList<>();
		keys.add("phone");
		keys.add("token");

		List<String> response = new ArrayList<>();
		response.add(phone);
		response.add(token);
		ShowLoading showLoading = new ShowLoading(this);
		dialog = showLoading.loading();
		dialog.show();
		final String url = Constant.MEMBERCENTRE_ACTIVE;
		final long startTime = System.currentTimeMillis();
		MyHttps.sendHttp(url, keys,response, new HttpCallback(this) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jo = new JSONObject(result);
					if (jo.isNull("error")) {
                        Toast.makeText(RegisterCodeActivity.this, "驗證碼發送成功!",Toast.LENGTH_SHORT).show();
						final long finishTime = System.currentTimeMillis();
						final long diffTime = finishTime - startTime;
						GaTimeStat.gaTiming(RegisterCodeActivity.this, diffTime, "激活頁", "獲取驗證碼成功");
					}
					// Parse errors show the no-network text; onFinished still dismisses the dialog.
					dialog.cancel();
				} catch (Exception e) {
					ToastUtils.showToast(RegisterCodeActivity.this, TXContent.NOT_NETSERVICE);
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				dialog.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex instanceof HttpException) { //网络错误
					netWork();

				}else{
					ToastUtils.showToast(RegisterCodeActivity.this, ex.getMessage());

				}
			}
		});
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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


    //发送验证码按钮的倒计时
    static class MyHandler extends Handler {
        WeakReference<Button> weakReference;
        /**
         * msg0 is one countdown tick, with the seconds left in arg1; msg1 restores the button.
         */
        final static  int msg0 = 0;
        final static  int msg1 = 1;
        MyHandler(Button button) {
            weakReference = new WeakReference<Button>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            Button button = weakReference.get();
            // nextMsg is sent only from the msg0 branch, so the chain ends after msg1.
            Message nextMsg = Message.obtain();
            switch (msg.what) {
                case msg0:
                    // The button may already be collected; the countdown then keeps ticking
                    // without touching any view.
                    if (button != null) {
                        button.setText("已經發送(" + msg.arg1 + ")");
                        button.setEnabled(false);
                    }
                    // Trace from 60: the label shows 60, then 59 a second later, down to 0. The
                    // tick carrying 0 posts msg1 at once, so the button re-enables about 60
                    // seconds after the first tick. A negative arg1 stops without re-enabling.
                    if (msg.arg1 > 0) {
                        nextMsg.what = msg0;
                        nextMsg.arg1 = msg.arg1 - 1;
                        sendMessageDelayed(nextMsg, 1000);
                    } else if (msg.arg1 == 0) {
                        nextMsg.what = msg1;
                        sendMessage(nextMsg);
                    }
                    break;
                case msg1:
                    if (button != null) {
                        button.setText("重新發送");
                        button.setEnabled(true);
                    }
                    break;

            }
        }
    }

    /**
     * Forwards a span click to the wrapped listener, the same adapter as in RegisterActivity.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }
}
