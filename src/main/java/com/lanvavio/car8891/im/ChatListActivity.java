/*
 * Chat list screen built on a base list activity. It supplies the list and delete endpoint URLs,
 * choosing the debug or normal IM host, and opens a chat after fetching an account auth token. A
 * static isOpen flag is set on resume and cleared on destroy. On destroy, the unread IM count is
 * also fetched and registered with the notification counter.
 */
package com.lanvavio.car8891.im;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.im.activity.BaseChatListActivity;
import com.lanvavio.im.app.IMApp;
import com.lanvavio.im.core.IMRequest;
import com.lanvavio.im.interfaces.OnResultCallbackListener;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

public class ChatListActivity extends BaseChatListActivity {

    private UserLoginUtil userLoginUtil;
    /**
     * Package-visible flag; it is true from onResume until onDestroy, so it stays true while the
     * screen is only paused.
     */
    static boolean isOpen = false;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
        userLoginUtil = new UserLoginUtil(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpen = true;
    }

    @Override
    protected void setAdapterItemClick(String target_uid, String target_name, String extra, int reddot) {
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    if (future.getResult() != null) {
                        String ywToken = future.getResult().getString("authtoken");
                        Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", "" + HyUtil.getInstance().getToken());
                        bundle.putString("yw_token", "" + ywToken);
                        bundle.putString("target_uid", "" + target_uid);
                        bundle.putString("target_name", "" + target_name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected String initSetDeleteIm() {
        // Both endpoint methods pick the host the same way: the debug host when IMApp reports the
        // debug API, otherwise the normal host.
        if (IMApp.INSTANCE.isDebugApi()){
            return IMApp.INSTANCE.getIMHostDebug() + "/messages/delLiaisonPerson";
        }else{
            return IMApp.INSTANCE.getIMHost() + "/messages/delLiaisonPerson";
        }

    }

    @Override
    protected String initListData() {
        if (IMApp.INSTANCE.isDebugApi()){
            return IMApp.INSTANCE.getIMHostDebug() + "/chat/users?token=";
        }else{
            return IMApp.INSTANCE.getIMHost() + "/chat/users?token=";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getToken runs IMHelper.init when no token is held. If the token is still null
        // afterwards, the method returns here and isOpen is left true.
        if (HyUtil.getInstance().getToken() == null) {
            return;
        }
        IMRequest.INSTANCE.getAllNewMessage(HyUtil.getInstance().getToken(), new OnResultCallbackListener() {
            @Override
            public void onCallbackListener(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing count defaults to 0; a missing "data" object throws, and the
                    // exception is printed and ignored.
                    int count = obj.getJSONObject("data").optInt("count", 0);
                    NotificationCounterV3.getInstance().register("IM",count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        isOpen = false;
    }

}
