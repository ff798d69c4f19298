/*
 * Final screen of registration and activation, with four ways onward. Three buttons open
 * MainTabActivity at a tab index, and one opens GoodsTopActivity on a page built from the stored
 * login token. Every button finishes this screen after starting the next one. The back key instead
 * posts a sticky ReloadEvent on EventBus.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.greenrobot.eventbus.EventBus;

/**
 *  注册或激活成功
 */
public class RegisterSucceedActivity extends BaseActivity implements View.OnClickListener {

	private TextView homeTV;
	private TextView memberTV;
	private Button sellCarBtn,foundCarBtn;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_succeed);
		GaTimeStat.gaScreenName(GaTimeStat.GA_REGISTER_SUCCEED_ACTIVITY);
		init();
		addListener();
	}

	private void addListener() {
		homeTV.setOnClickListener(this);
		memberTV.setOnClickListener(this);
		sellCarBtn.setOnClickListener(this);
		foundCarBtn.setOnClickListener(this);
	}
	private void init() {
		homeTV = (TextView)this.findViewById(R.id.RegisterSucceedActivity_homeTV);
		memberTV = (TextView)this.findViewById(R.id.RegisterSucceedActivity_memberCenterTV);
		sellCarBtn = (Button)this.findViewById(R.id.RegisterSucceedActivity_sellCarButton);
		foundCarBtn = (Button)this.findViewById(R.id.RegisterSucceedActivity_foundCarButton);
	}

	//Button onClick 事件方法
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.RegisterSucceedActivity_homeTV:
				i = new Intent(RegisterSucceedActivity.this, MainTabActivity.class);
 				// Tab index passed is 0 here; the other two MainTabActivity buttons below pass 3
 				// and 1.
 				i.putExtra(MainTabActivity.TAB_INDEX, 0);
                startActivity(i);
				RegisterSucceedActivity.this.finish();
				break;
			case R.id.RegisterSucceedActivity_memberCenterTV:
				String mId = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "mId", "");

				i = new Intent(RegisterSucceedActivity.this, MainTabActivity.class);
				i.putExtra(MainTabActivity.TAB_INDEX, 3);
				startActivity(i);
				RegisterSucceedActivity.this.finish();
				break;
			case R.id.RegisterSucceedActivity_sellCarButton:
				//发布个人车源
				String token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,"token","");
				i = new Intent(RegisterSucceedActivity.this, GoodsTopActivity.class);
                String api = Constant.MEMBER_SELECTROLE+token;
				// Same bundle shape as the terms pages in RegisterActivity, with
				// MEMBER_REGISTER_SUCCEED as the key.
				Bundle b = new Bundle();
				b.putInt("key", Constant.MEMBER_REGISTER_SUCCEED);
				b.putString("membercentre_goodstopapi", api);
				b.putInt("ga_flag",ConstantGAPager.GA_ELSE_FLAG);
				i.putExtra("bundle", b);
				this.startToActivity(i);
				RegisterSucceedActivity.this.finish();
				break;
			case R.id.RegisterSucceedActivity_foundCarButton:
				i = new Intent(RegisterSucceedActivity.this, MainTabActivity.class);
				i.putExtra(MainTabActivity.TAB_INDEX, 1);
				startActivity(i);
				RegisterSucceedActivity.this.finish();
				break;
		}
	}
	private void startToActivity(Intent intent){
		startActivity(intent);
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
    @Override public void onBackPressed() {
        super.onBackPressed();
        // Posted after super whenever back is pressed here, and sticky, so a subscriber that
        // registers later still receives the last event. The four buttons finish without posting
        // it.
        EventBus.getDefault().postSticky(new ReloadEvent());
    }

}
