/*
 * Fills ChatActivity2's uId and tName from the intent extras "target_id" and "target_name" when
 * ARouter injects that activity; a missing extra gives null.
 */
package com.lanvavio.car8891.im;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ChatActivity2$$ARouter$$Autowired implements ISyringe {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    ChatActivity2 substitute = (ChatActivity2) target;
    substitute.uId = substitute.getIntent().getStringExtra("target_id");
    substitute.tName = substitute.getIntent().getStringExtra("target_name");
  }
}
