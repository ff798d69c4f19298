/*
 * Sets BuyCarActivity.mShopId from the shop_id string extra whenever the router injects into it.
 * If the extra is missing, the field becomes null.
 */
package com.lanvavio.car8891.optimization.buycar;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BuyCarActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BuyCarActivity substitute = (BuyCarActivity)target;
    substitute.mShopId = substitute.getIntent().getStringExtra("shop_id");
  }
}
