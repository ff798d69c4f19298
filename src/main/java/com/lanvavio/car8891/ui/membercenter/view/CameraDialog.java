/*
 * Bottom-anchored, full-width choice sheet offering three actions: pick a photo, use the camera,
 * or back out. Views come from dialog_camera, and the CodeDialog style supplies the window
 * animations. A click on any of the three options dismisses the sheet first and then calls the
 * matching photoCallback method, so exactly one callback fires for each tap.
 */
package com.lanvavio.car8891.ui.membercenter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class CameraDialog extends AbsCustomDialog {
	private TextView photoTV, cameraTV, offTV;
	private  photoCallback  callback;

	public CameraDialog(Context context, photoCallback  callback) {
		super(context);
		this.callback=callback;
	}

	@Override
	public void initView() {
		photoTV = (TextView) findViewById(R.id.choosePhoto);
		cameraTV = (TextView) findViewById(R.id.chooseCamera);
		offTV = (TextView) findViewById(R.id.chooseOff);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before dispatching, so the sheet is already closing when the chosen
				// callback starts a picker or camera.
				dismiss();
				switch (v.getId()){
					case R.id.choosePhoto:
						callback.choosePhoto();
						break;
					case R.id.chooseCamera:
						callback.chooseCamera();
						break;
					case R.id.chooseOff:
						callback.chooseOff();
						break;
				}
			}
		};
		photoTV.setOnClickListener(listener);
		cameraTV.setOnClickListener(listener);
		offTV.setOnClickListener(listener);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.dialog_camera;
	}

	@Override
	public int getGravity() {
		// Bottom plus horizontal centering, combined with the MATCH_PARENT width, lays the sheet
		// across the screen's lower edge.
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	@Override
	public int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	@Override
	public int getWindowAnimationsResId() {
		// Animation style applied to the dialog window, used for its show and hide transitions.
		return R.style.CodeDialog;
	}
	public interface photoCallback{
		void choosePhoto();
		void chooseCamera();
		void chooseOff();
	}
}
