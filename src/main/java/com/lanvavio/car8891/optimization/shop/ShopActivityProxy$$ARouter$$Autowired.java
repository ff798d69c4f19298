/*
 * Copies the "shop_id" intent extra into ShopActivityProxy.shopId when ARouter injects the
 * activity; a missing extra leaves it null.
 */
package com.lanvavio.car8891.optimization.shop;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ShopActivityProxy$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ShopActivityProxy substitute = (ShopActivityProxy)target;
    substitute.shopId = substitute.getIntent().getStringExtra("shop_id");
  }
}
