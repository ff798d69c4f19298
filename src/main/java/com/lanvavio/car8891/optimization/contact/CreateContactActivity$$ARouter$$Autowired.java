/*
 * Copies the "contactId" string extra from the target activity's launching intent into its
 * contactId field when ARouter injects parameters.
 */
package com.lanvavio.car8891.optimization.contact;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class CreateContactActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CreateContactActivity  substitute = (CreateContactActivity)target;
    substitute.contactId = substitute.getIntent().getStringExtra("contactId");
  }
}
