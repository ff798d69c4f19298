/*
 * Shows the strings passed in KEY_DATA as a multiple-choice grid, checks the positions given in
 * KEY_CHECK_INDEX, and on leaving hands back the checked positions under the same key. The
 * back_publish view and system back both end in onBackPressed, so the result is built in one
 * place.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lanvavio.car8891.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateGuaranteeActivity extends Activity {

	private GridView mGridView;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_guarantee);
		mGridView = (GridView) findViewById(R.id.gv_content);
		List<Integer> list = getIntent().getIntegerArrayListExtra("KEY_CHECK_INDEX");
		ArrayList<String> data = getIntent().getStringArrayListExtra("KEY_DATA");
		if (data != null) {
			mAdapter = new ArrayAdapter<String>(this, R.layout.checked_text_view_item, R.id.ctv_item, data);
			mGridView.setAdapter(mAdapter);
			mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		}
		// Checking happens after the adapter is set, so the positions refer to the shown items.
		if (list != null) {
			for (int i : list) mGridView.setItemChecked(i, true);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_publish :
				onBackPressed();
				break;
			default :
				break;
		}
	}

	@Override
	public void onBackPressed() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		// The checked-positions array can keep false entries for unchecked items, so only true
		// ones are collected; checking 0, 1 and 2 and then unchecking 1 yields [0, 2].
		for (int i=0; i < mGridView.getCheckedItemPositions().size(); i++) {
			if (mGridView.getCheckedItemPositions().valueAt(i)) list.add(mGridView.getCheckedItemPositions().keyAt(i));
		}
		// With nothing checked no result is set, so the caller gets no list and the default
		// canceled result.
		if (list.size() > 0) {
			Intent intent = new Intent();
			intent.putIntegerArrayListExtra("KEY_CHECK_INDEX", list);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}
}
