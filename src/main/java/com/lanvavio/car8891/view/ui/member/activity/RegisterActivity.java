/*
 * Collects name, sex, phone and password for a new member and sends them to the registration
 * endpoint. On success it hands the phone to RegisterCodeActivity for code verification. onCreate
 * binds the views, sets the default sex code and makes this activity the click and radio listener;
 * onClick then drives everything, and onCheckedChanged keeps the sex field current. The terms
 * sentence is a SpannableString whose three bracketed titles open help pages through the inner
 * Clickable adapter. A successful response stores token, member id and name in MySharedPrence and
 * adds a system account through UserLoginUtil.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 *  註冊Activity
 *
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Loading dialog for the registration request. A new one is made on each submit, the callbacks
	 * cancel it, and onDestroy dismisses it if it is still set.
	 */
	private Dialog dialog;
	private TextView offbTV;
	private TextView loginTV;
	private TextView stateTVn;
	private EditText namedET; //姓名
	private RadioGroup sexRG;
	private RadioButton manSex, womanSex;
	private Button nextBtn;
	private EditText passwordET;
	private EditText userET;
	private CheckBox cb;
	/**
	 * Created after the views are wired and used only in the success callback to add the account,
	 * so it exists before any request can return.
	 */
	private UserLoginUtil mUserLoginUtil;

	// 以下为传递数据
	private String name,sex,phone;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ARouter.getInstance().inject(this);
		setContentView(R.layout.activity_register);

		// init must run first because addListener registers listeners on the views it looks up.
		init();
		setUpView();
		addListener();
		mUserLoginUtil = new UserLoginUtil(this);
	}

	private void setUpView() {
		// Default sex code, the same value the man button sets; onCheckedChanged only overwrites
		// it when the selection changes, so an untouched form sends "B".
		sex = "B";
	}

	private void addListener() {
		offbTV.setOnClickListener(this);
		loginTV.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		sexRG.setOnCheckedChangeListener(this);
	}
	private void init() {
		offbTV = (TextView)this.findViewById(R.id.RegisterActivity_offbTV);
		loginTV = (TextView)this.findViewById(R.id.RegisterActivity_loginTV);
		namedET = (EditText)this.findViewById(R.id.RegisterActivity_userNameET);
		userET = (EditText)this.findViewById(R.id.RegisterActivity_useET);
		passwordET = (EditText)this.findViewById(R.id.RegisterActivity_password_ET);
		nextBtn = (Button)this.findViewById(R.id.RegisterActivity_nextButton);
		sexRG = (RadioGroup)this.findViewById(R.id.RegisterActivity_manRG);
		manSex = (RadioButton)this.findViewById(R.id.RegisterActivity_manSM);
		womanSex = (RadioButton)this.findViewById(R.id.RegisterActivity_womanSM);
		stateTVn = (TextView)this.findViewById(R.id.RegisterActivity_stateTVn);
		stateTVn.setText(getClickableSpan());
		// LinkMovementMethod is what routes touches on the text to the ClickableSpans; without it
		// the three titles render but do not respond.
		stateTVn.setMovementMethod(LinkMovementMethod.getInstance());
		// The phone field accepts digits only.
		userET.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		cb = (CheckBox) findViewById(R.id.agree);
	}
    
	// 條款聲明文字，各條款可點擊開啟說明頁
    private CharSequence getClickableSpan() {
        // Each of the three listeners starts GoodsTopActivity with the same bundle shape (key,
        // membercentre_goodstopapi URL, ga_flag) under the "bundle" extra; only the URL differs.
        // This one appends the RestClient API version as the api query parameter.
        View.OnClickListener l1 = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
        		Intent i = new Intent(RegisterActivity.this, GoodsTopActivity.class);
				Bundle b = new Bundle();
				b.putInt("key", Constant.MEMBER_REGISTER_ACTIVATE);
				b.putString("membercentre_goodstopapi", "http://www.carhelp.example/mobile-helpSev.html/?api="+RestClient.getInstance().getApiVersion());
				b.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
				i.putExtra("bundle", b);
				startActivity(i);
            }
        };

        View.OnClickListener l2 = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
        		Intent i = new Intent(RegisterActivity.this, GoodsTopActivity.class);
				Bundle b = new Bundle();
				b.putInt("key", Constant.MEMBER_REGISTER_ACTIVATE);
				b.putString("membercentre_goodstopapi", Constant.MEMBER_REGISTER_HELPLAIMER);
				b.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
				i.putExtra("bundle", b);
				startActivity(i);
            }
        };

        View.OnClickListener l3 = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
        		Intent i = new Intent(RegisterActivity.this, GoodsTopActivity.class);
				Bundle b = new Bundle();
				b.putInt("key", Constant.MEMBER_REGISTER_ACTIVATE);
				b.putString("membercentre_goodstopapi", Constant.MEMBER_REGISTER_HELPPRIS);
				b.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
				i.putExtra("bundle", b);
				startActivity(i);
            }
        };

        // The span offsets below are character indices into this exact literal, so any change to
        // the wording before the third closing bracket must move them.
        String tv = "我已仔細閱讀並明瞭「服務條款」、「免責聲明」、「隱私權聲明」等所載內容及其意義，茲同意該等條款規定，並願遵守網站現今，嗣後規範的各種規則";
        SpannableString sp = new SpannableString(tv);
        // Bold italic covers indices 10 to 28 (the end of 29 is exclusive). That runs from 服 of
        // the first title through 明 of the third, including the separators between titles but not
        // the outer brackets.
        sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 10, 10 + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 服務條款 sits at 10 to 13, so the end is 14. The second title starts 7 later at 17 (免責聲明,
        // end 21), and the third starts 14 later at 24 (隱私權聲明, five characters, end 29).
        sp.setSpan(new Clickable(l1), 10, 10 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new Clickable(l2), 10 + 7, 10 + 7 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new Clickable(l3), 10 + 14, 10 + 14 + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置部分文本颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        // Black runs from the first 「 at 9 to the last 」 at 29 (end 30), covering all three
        // bracketed titles.
        sp.setSpan(foregroundColorSpan, 9, 9 + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Adapts a plain View.OnClickListener to a ClickableSpan so getClickableSpan can attach the
     * listeners to text ranges; its single onClick satisfies both the span and the listener
     * interface.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * <p>Performs the click action associated with this span.</p>
         */
        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }


	//设置性别的Listener
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change the code: "B" for the man button and "G" for the
        // woman button are the values sent as sex.
        switch (checkedId) {
		case R.id.RegisterActivity_manSM:
			sex = "B";
			break;
		case R.id.RegisterActivity_womanSM:
			sex = "G";
			break;
		default:
			break;
        }
	}

	//Button onClick 事件方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.RegisterActivity_offbTV:
				RegisterActivity.this.finish();
				break;
			case R.id.RegisterActivity_nextButton:
				// name and phone go into fields because the success callback reads phone later.
				// Nothing is checked locally, so empty inputs are sent as empty strings.
				name = this.namedET.getText().toString();
				phone = this.userET.getText().toString();
				String password = this.passwordET.getText().toString();

				// keys and response are filled in the same order, so each key shares its index
				// with its value. A new parameter must be added to both lists at the same
				// position.
				List<String> keys = new ArrayList<>();
				keys.add("name");
				keys.add("sex");
				keys.add("phone");
				keys.add("password");
				keys.add("agree");

				List<String> response = new ArrayList<>();
				response.add(name);
				response.add(sex);
				response.add(phone);
				response.add(password);
				// The checkbox is sent as "1" when ticked and "0" otherwise.
				response.add(cb.isChecked() ? "1" : "0");

				ShowLoading showLoading = new ShowLoading(this);
				dialog = showLoading.loading();
				dialog.show();
				final String url = Constant.MEMBERCENTRE_REGIST;
				// Start time for the GA timing recorded in onSuccess.
				final long startTime = System.currentTimeMillis();
				MyHttps.sendHttp(url, keys,response, new HttpCallback(this) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            // org.json isNull is true both when error is absent and when it holds
                            // JSON null, and either counts as success.
                            if (jo.isNull("error")) {
                                String token = jo.getString("token");
                                // data is read as a string and parsed again as an object holding
                                // m_id and m_name. A missing key throws and lands in the catch
                                // below.
                                String data = jo.getString("data");
                                JSONObject jo2 = new JSONObject(data);
                                String m_id = jo2.getString("m_id");
                                String m_name = jo2.getString("m_name");
                                // tag 1 makes RegisterCodeActivity start its resend countdown on
                                // creation. That screen also requires the bundle extra, from which
                                // it reads phone.
                                Intent ii = new Intent(RegisterActivity.this, RegisterCodeActivity.class);
                                ii.putExtra("tag",1);
                                Bundle bb = new Bundle();
                                bb.putString("phone", phone);
                                bb.putInt("key", Constant.MEMBER_REGISTER_ACTIVATE);
                                ii.putExtra("bundle",bb);
                                startActivity(ii);

                                GaTimeStat.gaEvent("註冊頁", "註冊成功數", null);
                                // RegisterCodeActivity reads this token back from the same
                                // MEMBER_USER file and sends it with both of its requests.
                                MySharedPrence.putString(RegisterActivity.this, MySharedPrence.MEMBER_USER, "token", token);
                                MySharedPrence.putString(RegisterActivity.this, MySharedPrence.MEMBER_USER, "mId", m_id);
                                MySharedPrence.putString(RegisterActivity.this, MySharedPrence.MEMBER_USER, "mName", m_name);
                                // The system account is named by the phone number under this
                                // account type, and UserLoginUtil is handed the password and token
                                // with it.
                                final Account account = new Account(phone, "com.lanvavio.car8891.car");
                                mUserLoginUtil.addAccount(account, password, token);

                                // Cancelled here on success; the catch and onFinished also cancel
                                // it.
                                dialog.cancel();
                            }
                            final long finishTime = System.currentTimeMillis();
                            final long diffTime = finishTime - startTime;
                            GaTimeStat.gaTiming(RegisterActivity.this, diffTime, "註冊頁", "註冊成功");
                        } catch (Exception e) {
                            // JSON errors, including a missing token, data or member key, show
                            // their message as a toast.
                            Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        dialog.cancel();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // An HttpException goes to netWork() from BaseActivity; any other failure
                        // shows its own message.
                        if (ex instanceof HttpException) { //网络错误
                            netWork();

                        }else{
                            ToastUtils.showToast(RegisterActivity.this, ex.getMessage());

                        }
                    }
                });
				
				break;
			case R.id.RegisterActivity_loginTV:
				Intent intent = new Intent();
				Uri uri = Uri.parse("tc://8891/user/login");
				intent.setData(uri);
				startActivity(intent);

				RegisterActivity.this.finish();
				break;
			default:
				break;
		}
	}
	@Override  
	 protected void onResume() {
	  super.onResume();
		// The screen name is reported on every resume, not just on creation.
		GaTimeStat.gaScreenName(GaTimeStat.GA_REGISTER_ACTIVITY);
	 }
	 @Override  
	 protected void onPause() {
	  super.onPause();
	 }  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still open if the screen is destroyed mid-request. The field is
		// null until the first submit.
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
