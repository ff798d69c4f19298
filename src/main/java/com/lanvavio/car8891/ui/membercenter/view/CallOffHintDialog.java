/*
 * Centered, content-sized confirmation dialog with a confirm button and a close button, filled in
 * through the AbsCustomDialog overrides for views, data, listeners, layout, size and gravity. An
 * optional hint text replaces the layout's message when it is not empty. Any click on either
 * button dismisses the dialog and then reports the choice to the CallOffCallback given at
 * construction.
 */
package com.lanvavio.car8891.ui.membercenter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class CallOffHintDialog extends AbsCustomDialog {
	private TextView confirmBtn,offBtn,hintTextTV;
	private String hintText="";
	private CallOffCallback callOffCallback;

	public CallOffHintDialog(Context context,CallOffCallback callOffCallback,String hintText) {
		super(context);
		this.callOffCallback=callOffCallback;
		this.hintText=hintText;
	}

	public CallOffHintDialog(Context context,CallOffCallback callOffCallback) {
		this(context,callOffCallback,"");
	}

	@Override
	public void initView() {
		// These raw ids must match the case values in the click switch; changing one side only
		// would leave that button just dismissing the dialog.
		confirmBtn=(TextView)findViewById(2131362099);
		offBtn=(TextView)findViewById(2131362102);
		hintTextTV=(TextView)findViewById(2131362101);
		// An empty hint, the two-argument constructor's default, keeps the text the layout already
		// has.
		if(!hintText.equals("")){
			hintTextTV.setText(hintText);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal happens for both buttons before the switch, so each callback runs with
				// the dialog already closing.
				dismiss();
				switch (v.getId()){
					case 2131362099:
						callOffCallback.confirmCallOff();
						break;
					case 2131362102:
						callOffCallback.closeCallOff();
						break;
				}
			}
		};
		confirmBtn.setOnClickListener(listener);
		offBtn.setOnClickListener(listener);
	}

	@Override
	public int getLayoutResID() {
		return 2131558534;
	}

	@Override
	public int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	public interface CallOffCallback{
		void confirmCallOff();
		void closeCallOff();
	}
}
