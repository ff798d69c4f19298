/*
 * Title bar LinearLayout holding left, centre and right TextViews inflated from car_all_title_tv.
 * The one-argument constructor inflates the layout and binds the three views, then adds a
 * left-text listener; that order matters because addlistener reads left_tv. Each Show method hides
 * its text on an empty string and otherwise sets and shows it.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;

public class TitleView extends LinearLayout {
	private LayoutInflater inflater;
	private Context context;
	private TextView right_tv;
	private TextView left_tv;
	private TextView center_tv;
	/**
	 * This constructor runs no init, so the TextView fields stay null and the Show methods need an
	 * instance built with the one-argument constructor.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		super(context);
	}
	public TitleView(Context context) {
		super(context);
		this.context=context;
		inflater= LayoutInflater.from(context);
		init();
		addlistener();
	}
	private void addlistener() {
		left_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	private void init() {
		// Passing this as the root attaches the inflated views to this layout, so v is this view
		// itself.
		View v=inflater.inflate(R.layout.car_all_title_tv,this);
		left_tv=(TextView) v.findViewById(R.id.car_title_tv_left);
		center_tv=(TextView) v.findViewById(R.id.car_title_tv_center);
		right_tv=(TextView) v.findViewById(R.id.car_title_tv_right);
	}
	/**
	 * 顯示左邊的文字內容，如果傳入的是空字符串，則是不顯示若有，若有則更據文字內容的長度也顯示文字
	 * @param title
	 */
	public void ShowLeftTitle(String title) {
		// INVISIBLE keeps the text's space in the row so the other titles do not shift; a null
		// title throws NullPointerException here.
		if (title.equals("")) {
			left_tv.setVisibility(View.INVISIBLE);
		} else {
			left_tv.setText(title);
			left_tv.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 顯示中間的文字內容，如果傳入的是空字符串，則是不顯示中間的文字，如果有，則更據文字內容的長度也顯示文字
	 * @param title
	 */
	public void ShowCenterTitle(String title)  {
		if (title.equals("")) {
			center_tv.setVisibility(View.INVISIBLE);
		} else {
			center_tv.setText(title);
			center_tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 顯示右邊的文字內容，如果傳入的是空字符串，則是不顯示右邊的文字，如果有，則更據文字內容的長度也顯示文字
	 * @param title
	 */
	public void ShowRightTitle(String title)  {
		if (title.equals("")) {
			right_tv.setVisibility(View.INVISIBLE);
		} else {
			right_tv.setText(title);
			right_tv.setVisibility(View.VISIBLE);
		}
	}
}
