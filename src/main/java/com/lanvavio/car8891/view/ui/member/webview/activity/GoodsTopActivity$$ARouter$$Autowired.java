/*
 * ARouter injector: inject casts the target to GoodsTopActivity and copies the intent's "url"
 * string extra into its url field.
 */
package com.lanvavio.car8891.view.ui.member.webview.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GoodsTopActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GoodsTopActivity substitute = (GoodsTopActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
