package com.lanvavio.car8891.im;

import android.app.Application;
import android.text.TextUtils;

import com.lanvavio.car8891.im.help.YXinHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.netease.nimlib.sdk.NIMClient;

public class IMHelper {

    public static boolean done = false;

    private static boolean YXStatus(Application application) {
        return !MySharedPrence.getString(application, "yx_token", "" ).equals("");
    }

    public static void init(Application application){
        if(application == null)
            return;
        if (IMConfig.getInstance().status == 0)
            return;
        if(IMConfig.getInstance().status == 1){
            ((CarApplication) application).registerLocaleReceiver(true);
            if(YXStatus(application)) {
                YXinHelper.registerUnMessage(application);
            }
            done=true;
        }else if(IMConfig.getInstance().status == 2){
            NIMClient.toggleNotification(false);
            HyUtil.getInstance().init(application, new HyUtil.Callback() {
                @Override
                public void call() {
                    HyUtil.getInstance().unreadCount( );
                }
            });
            done=true;
        }
    }

    public static void init(Application application,String userId){
        if(IMConfig.getInstance().status==2){
            if(TextUtils.isEmpty(userId)){
                NIMClient.toggleNotification(false);
                done=true;
            }else{
                init(application);
            }
            return;
        }
        init(application);
    }

    public static void loginOut(){
        if(!done)
            return;
        if(IMConfig.getInstance().status==1){
            CarApplication.logOutApp();
        }else if(IMConfig.getInstance().status == 2){
            HyUtil.getInstance().logout();
        }
    }
}
