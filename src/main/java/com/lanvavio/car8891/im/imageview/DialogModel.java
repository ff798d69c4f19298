package com.lanvavio.car8891.im.imageview;

import android.content.Context;
import android.content.Intent;

import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.register.Register;
import com.lanvavio.car8891.im.widgets.IMHiDialog;
import com.lanvavio.car8891.optimization.login.LoginActivity2;

/** Asks a visitor without an IM log-in to log in or go on as a visitor: type 1 then sends the pending message, type 2 opens the recent chats. */
public class DialogModel {
    private Register.SendMsg sendMsg;

    public void setSendMsg(Context context) {
        if (context instanceof Register.SendMsg) {
            sendMsg = (Register.SendMsg) context;
        }
    }

    public void showDialog(final Context context, final int type) {
        new IMHiDialog(context, new IMHiDialog.DialogCallback() {
            @Override
            public void leftBtn() {
                if (type == 1 && sendMsg != null) {
                    sendMsg.sendMsg();
                } else if (type == 2) {
                    context.startActivity(new Intent(context, RecentActivity.class));
                }
            }

            @Override
            public void rightBtn() {
                context.startActivity(new Intent(context, LoginActivity2.class));
            }
        }).show();
    }
}
