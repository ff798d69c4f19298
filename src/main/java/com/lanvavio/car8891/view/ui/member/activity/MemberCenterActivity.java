/*
 * Shows the member centre layout over a partly transparent background. The close button writes 1
 * to "membercenterlogin" in the member preferences and then finishes the screen.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView off;
	private LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.membercentre);	
        init();
        setUpView();
        addListener();
	}
	private void addListener() {
		off.setOnClickListener(this);
	}
	private void setUpView() {
		// Alpha runs from 0 to 255, so 150 makes the background about 59% opaque. This call needs
		// the layout to have a background drawable.
		layout.getBackground().setAlpha(150);
	}
	private void init() {
		layout=(LinearLayout) this.findViewById(R.id.background_l_l);
		off=(ImageView) this.findViewById(R.id.off_btn);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.off_btn:
			// The flag is written before finish(), so it is already saved by the time the screen
			// closes.
			MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "membercenterlogin", 1);
			finish();
			break;

		default:
			break;
		}
	}
	

}
