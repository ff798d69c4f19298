/*
 * Copies the "id" string extra from the activity's launch intent into its mId field when ARouter's
 * inject call runs.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GoodsManagerHandleActivity$$ARouter$$Autowired implements ISyringe{
	@Override
	public void inject(Object target) {
		GoodsManagerHandleActivity substitute = (GoodsManagerHandleActivity)target;
		substitute.mId = substitute.getIntent().getStringExtra("id");
	}
}
