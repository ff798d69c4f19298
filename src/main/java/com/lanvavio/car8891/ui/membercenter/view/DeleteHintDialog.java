/*
 * Centered, content-sized yes-or-no dialog built on the dialog_delete_hint layout, with views,
 * listeners and window size supplied through AbsCustomDialog overrides. Its hint text is left as
 * the layout defines it. A click on either button dismisses the dialog and then calls
 * confirmDelete or closeDelete on the DeleteCallback passed to the constructor.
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

public class DeleteHintDialog extends AbsCustomDialog {
	private TextView confirmBtn, offBtn, hintText;
	private DeleteCallback deleteCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public DeleteHintDialog(Context context, DeleteCallback  deleteCallback) {
		super(context);
		this.deleteCallback=deleteCallback;
	}

	@Override
	public void initView() {
		// Ids here must match the case labels in the click switch, or a button would only dismiss.
		confirmBtn = (TextView) findViewById(R.id.confirmBtn);
		offBtn = (TextView) findViewById(R.id.closeBtn);
		hintText = (TextView) findViewById(R.id.hintText);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every click dismisses first, so the callback runs after the dialog has started
				// closing.
				dismiss();
				switch (v.getId()){
					case R.id.confirmBtn:
						deleteCallback.confirmDelete();
						break;
					case R.id.closeBtn:
						deleteCallback.closeDelete();
						break;
				}
			}
		};
		confirmBtn.setOnClickListener(listener);
		offBtn.setOnClickListener(listener);
	}

	@Override
	public int getLayoutResID() {
		// Same layout as OpenHintDialog, which sets its own hint text over it.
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

	public interface DeleteCallback{
		void confirmDelete();
		void closeDelete();
	}
}
