/*
 * Copies the "status" string extra from the launch intent into the list activity's status field
 * when ARouter injects it.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GoodsManagerListActivity$$ARouter$$Autowired implements ISyringe{
	@Override
	public void inject(Object target) {
		GoodsManagerListActivity substitute = (GoodsManagerListActivity)target;
		substitute.status = substitute.getIntent().getStringExtra("status");
	}
}
