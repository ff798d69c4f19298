/*
 * Opens a chat from a routed intent. After the parent activity is created, it injects the target
 * id and name. If a token is cached in "CacheIM", it reconnects the IM client, rebuilds the extras
 * the parent reads and calls refresh; with no cached token it finishes at once.
 */
package com.lanvavio.car8891.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.im.core.IMClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wyq.fast.utils.SPUtil;

public class ChatActivity2 extends ChatActivity {

    String uId;
    String tName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the bundle is built, since uId and tName come from the injected extras.
        ARouter.getInstance().inject(this);
        SPUtil iMsp = SPUtil.getInstance("CacheIM");
        String tokenS = iMsp.getString("keyToken");
        if (!TextUtils.isEmpty(tokenS)) {
            IMHelper.done = true;
            HyUtil.getInstance().setToken(tokenS);
            IMClient.Companion.getInstance().connect(tokenS, true);
            // The notify listener is set again here because this path connects the client directly
            // rather than through HyUtil registration.
            IMClient.Companion.getInstance().setOnReceiveNotifyListener(new IMReceiveNotify());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String ywToken = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
            bundle.putString("token", tokenS);
            bundle.putString("yw_token", "" + ywToken);
            // If no extra was present, "" + uId yields the text "null", not an empty string.
            bundle.putString("target_uid", "" + uId);
            bundle.putString("target_name", "" + tName);
            intent.putExtras(bundle);
            setIntent(intent);
            refresh();
        } else {
            finish();
        }
    }
}
