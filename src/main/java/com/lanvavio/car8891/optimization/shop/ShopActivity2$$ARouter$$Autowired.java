/*
 * Copies the "shop_id" and "flowId" intent extras into ShopActivity2's fields when ARouter injects
 * it; a missing extra leaves null.
 */
package com.lanvavio.car8891.optimization.shop;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ShopActivity2$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ShopActivity2 substitute = (ShopActivity2)target;
    substitute.shopId = substitute.getIntent().getStringExtra("shop_id");
    substitute.flowId = substitute.getIntent().getStringExtra("flowId");
  }
}
