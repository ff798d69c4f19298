/*
 * Shows a translucent prompt whose two buttons behave the same way. Each stores screenlogin = 1 in
 * the MEMBER_USER preferences and closes the screen.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;

public class CarScreenPopupWindonActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout layout;
	private ImageView off, confrim;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carscreenpopupwindon);
		init();
		setUpView();
		addListener();
	}

	private void addListener() {
		off.setOnClickListener(this);
		confrim.setOnClickListener(this);
	}

	private void setUpView() {
		// Alpha runs from 0 to 255, so 150 leaves the background about 59% opaque.
		layout.getBackground().setAlpha(150);
	}

	private void init() {
		layout = (LinearLayout) findViewById(R.id.layout);
		off = (ImageView) findViewById(R.id.off);
		confrim = (ImageView) findViewById(R.id.confirm);
	}

	/**
	 * Both cases write the same flag before finishing, so either button marks the prompt as seen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.off:
			MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER,
					"screenlogin", 1);
			finish();
			break;
		case R.id.confirm:
			MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER,
					"screenlogin", 1);
			finish();
			break;
		default:
			break;
		}
	}
}
