package com.lanvavio.car8891.optimization.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Reads the id string extra of a DetailActivity2's intent into its id field, which is null when
 * the extra is absent.
 */
public class DetailActivity2$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    DetailActivity2 substitute = (DetailActivity2)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
