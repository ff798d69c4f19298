/*
 * Fills BookingRecordActivity's routed fields from its launch intent: tabIndex defaults to 0 when
 * absent, and role stays null when absent.
 */
package com.lanvavio.car8891.optimization.booking;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BookingRecordActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        BookingRecordActivity substitute = (BookingRecordActivity)target;
        substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", 0);
        substitute.role = substitute.getIntent().getStringExtra("role");
    }
}
