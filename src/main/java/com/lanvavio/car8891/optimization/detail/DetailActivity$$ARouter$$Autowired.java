package com.lanvavio.car8891.optimization.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies five string extras from the activity's intent into the matching fields of a
 * DetailActivity; an extra that is absent leaves its field null. The target passed to inject must
 * be a DetailActivity, or the cast throws.
 */
public class DetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    DetailActivity substitute = (DetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.flow_id = substitute.getIntent().getStringExtra("flow_id");
    substitute.owner_id = substitute.getIntent().getStringExtra("owner_id");
    substitute.display__sale_code = substitute.getIntent().getStringExtra("display__sale_code");
    substitute.sale_code = substitute.getIntent().getStringExtra("sale_code");
  }
}
