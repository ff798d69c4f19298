package com.lanvavio.car8891.im.activity;

import android.os.Bundle;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.xutils.view.annotation.ContentView;

/**
 * description: 聊天
 */
@ContentView(R.layout.xctx8891_activity_im_message)
public class ChatActivity extends BaseActivity {

    private String toNameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        Bundle b = bundle.getBundle("bundle");
        toNameId = b.getString("to_id");
        NIMClient.getService(MsgService.class).setChattingAccount(toNameId, SessionTypeEnum.P2P);
    }

}
