package com.lanvavio.car8891.optimization.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the four routing fields of a DetailActivityProxy from its intent's string extras, leaving
 * null any that are missing; inject must receive a DetailActivityProxy.
 */
public class DetailActivityProxy$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    DetailActivityProxy substitute = (DetailActivityProxy)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.flow_id = substitute.getIntent().getStringExtra("flow_id");
    substitute.owner_id = substitute.getIntent().getStringExtra("owner_id");
    substitute.display__sale_code = substitute.getIntent().getStringExtra("display__sale_code");
  }
}
