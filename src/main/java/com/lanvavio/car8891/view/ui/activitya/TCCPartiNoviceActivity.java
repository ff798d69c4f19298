/*
 * Activity that only runs BaseActivity's onCreate and adds no layout or state of its own.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.os.Bundle;

import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

public class TCCPartiNoviceActivity extends BaseActivity {//参与新手

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
