/*
 * Copies the launching intent's "id" string extra into the id field of the AppealDetailActivity
 * that ARouter injects into.
 */
package com.lanvavio.car8891.optimization.appeal;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class AppealDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    AppealDetailActivity substitute = (AppealDetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
