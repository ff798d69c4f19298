/*
 * Copies the intent's "from" string extra into TCActivity.from; the target must be a TCActivity or
 * the cast throws.
 */
package com.lanvavio.car8891.optimization.member;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class TCActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        TCActivity substitute = (TCActivity) target;
        substitute.from = substitute.getIntent().getStringExtra("from");
    }
}
