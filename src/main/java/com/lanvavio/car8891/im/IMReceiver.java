package com.lanvavio.car8891.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class IMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if(!IMHelper.done)
            return;
        int flag = intent.getIntExtra("flag",0);
        if(flag==0){
            NotificationCounterV3.getInstance().register("IM", NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }else{
            HyUtil.getInstance( ).unreadCount( );
        }
    }
}
