/*
 * Centered confirmation dialog that reuses the dialog_delete_hint layout but writes its own
 * warning into the hint view. Views are bound, text is set and listeners are attached through
 * AbsCustomDialog overrides, so initData depends on initView having filled hintText. Either button
 * dismisses the dialog and then calls the matching OpenCallback method.
 */
package com.lanvavio.car8891.ui.membercenter.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class OpenHintDialog extends AbsCustomDialog {
	private TextView confirmBtn, offBtn, hintText;
	private OpenCallback openCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public OpenHintDialog(Context context, OpenCallback openCallback) {
		super(context);
		this.openCallback=openCallback;
	}

	@Override
	public void initView() {
		confirmBtn = (TextView) findViewById(R.id.confirmBtn);
		offBtn = (TextView) findViewById(R.id.closeBtn);
		hintText = (TextView) findViewById(R.id.hintText);
	}

	@Override
	public void initData() {
		// Warns that a closed listing must be paid for again to reopen, and asks whether to close
		// it.
		hintText.setText("物件關閉後重新開啟需重新付費，你確定要關閉該物件嗎？");
	}

	@Override
	public void initListener() {
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback for both buttons.
				dismiss();
				switch (v.getId()){
					case R.id.confirmBtn:
						openCallback.confirmDelete();
						break;
					case R.id.closeBtn:
						openCallback.closeDelete();
						break;
				}
			}
		};
		confirmBtn.setOnClickListener(listener);
		offBtn.setOnClickListener(listener);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.dialog_delete_hint;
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

	/**
	 * Method names mirror DeleteCallback: confirmDelete answers the confirm button, closeDelete
	 * the close button.
	 */
	public interface OpenCallback{
		void confirmDelete();
		void closeDelete();
	}
}
