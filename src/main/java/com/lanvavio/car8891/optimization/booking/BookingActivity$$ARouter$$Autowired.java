/*
 * Copies the intent's "id" string extra into BookingActivity.itemId when ARouter injects that
 * activity's fields.
 */
package com.lanvavio.car8891.optimization.booking;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BookingActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BookingActivity substitute = (BookingActivity)target;
    substitute.itemId = substitute.getIntent().getStringExtra("id");
  }
}
