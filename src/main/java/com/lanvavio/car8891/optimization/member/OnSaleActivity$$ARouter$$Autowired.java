/*
 * Copies the videoStatus string extra from the launching intent into the activity's videoStatus
 * field when ARouter injects it.
 */
package com.lanvavio.car8891.optimization.member;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class OnSaleActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    OnSaleActivity substitute = (OnSaleActivity)target;
    substitute.videoStatus = substitute.getIntent().getStringExtra("videoStatus");
  }
}
