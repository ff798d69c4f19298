/*
 * Click listener that opens ChatActivity with the user given through setXYId and setName,
 * depending on IMConfig's status. When status is 2 it requests an auth token through
 * UserLoginUtil. In the callback it then starts the chat with both the HyUtil token and the
 * account token, or opens LoginActivity2 when no result is available. Status 1, and any value
 * other than 1 or 2, does nothing.
 */
package com.lanvavio.car8891.optimization.booking;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvavio.car8891.im.ChatActivity;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

public class YXOnClickListener implements View.OnClickListener {

    /**
     * Initialised so that the bundle extras are never null unless a setter is passed null.
     */
    private String mXYId = "";
    private Context context;
    private String name = "";

    public YXOnClickListener(Context context) {
        this.context = context;
    }

    public void setXYId(String mXYId) {
        this.mXYId = mXYId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // Only status 2 leads anywhere; every other status falls through with no action.
        if (IMConfig.getInstance().status == 1) {
            //如果是这个状态，什么都不处理
        } else if (IMConfig.getInstance().status == 2) {
            UserLoginUtil userLoginUtil = new UserLoginUtil(context);
            // Chat or login is started from this callback using the Context given to the
            // constructor, not the clicked view's context.
            userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> result) {
                    try {
                        // A null result opens login instead of chat. getResult can throw, and
                        // those exceptions are printed and also open login.
                        if (result.getResult() != null) {
                            // This token can be null if the result bundle lacks the auth token
                            // key; it is still sent.
                            String token = result.getResult().getString(AccountManager.KEY_AUTHTOKEN);

                            Intent i = new Intent(context, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // Concatenating with "" turns a null token into the text "null"
                            // instead of a missing extra.
                            bundle.putString("token", "" + HyUtil.getInstance().getToken());
                            bundle.putString("yw_token", "" + token);
                            bundle.putString("target_uid", mXYId);
                            bundle.putString("target_name", name);
                            i.putExtras(bundle);
                            context.startActivity(i);
                        } else {
                            Intent i = new Intent(context, LoginActivity2.class);
                            context.startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent i = new Intent(context, LoginActivity2.class);
                        context.startActivity(i);
                    }
                }
            });
        }
    }
}
