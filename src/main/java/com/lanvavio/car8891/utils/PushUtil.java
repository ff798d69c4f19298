/*
 * Registers and unregisters the device with XGPushManager, optionally under an account, and tags
 * each registration with the APP_FAKEUID string resource. The bindAccount overload without a
 * callback stores the returned push token in MySharedPrence and then calls sendInfo. sendInfo
 * posts that token, a status and the device id to Constant.APP_ANALYTICS_STATE. The static
 * callback field holds the latest post so the next sendInfo can cancel it first.
 */
package com.lanvavio.car8891.utils;

import android.content.Context;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class PushUtil {
    /**
     * Set to true only in the success callback of bindAccount(Context, String); no code shown here
     * resets it.
     */
    public  static boolean started = false;

    /**
     * Handle of the most recent sendInfo post, shared by every caller because it is static.
     */
    private static Callback.Cancelable callback = null;

    public static void initXG(final Context context ,final XGIOperateCallback xgPush){
        XGPushManager.registerPush(context, xgPush);
        XGPushManager.setTag(context, context.getResources().getString(R.string.APP_FAKEUID));
    }

    public static void cancelXG(final Context context ,final XGIOperateCallback xgPush){
        XGPushManager.unregisterPush(context, xgPush);
    }

    public static void bindAccount(final Context context, String account){
        XGPushManager.registerPush(context, account, new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                // The token is read back from shared preferences by sendInfo, so it must be stored
                // before that call; data + "" turns a null data into the text "null".
                started = true;
                MySharedPrence.putString(context,MySharedPrence.MEMBER_USER,"pushToken",data+"");
                PushUtil.sendInfo(context, "1");
            }
            @Override
            public void onFail(Object data, int errCode, String msg)

            {

            }
        });
        XGPushManager.setTag(context, context.getResources().getString(R.string.APP_FAKEUID));
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback xgPush){
        XGPushManager.registerPush(context, account, xgPush);
        XGPushManager.setTag(context, context.getResources().getString(R.string.APP_FAKEUID));
    }

    public static void unBindAccount(Context context){
        // Registers under the account "*" and sets no tag, unlike the bind methods.
        XGPushManager.registerPush(context,"*");
    }

    public static void sendInfo(final Context context,String status){

        // Cancels the previous post, if any, so two calls in a row leave only the second request
        // running.
        if(callback !=null){
            callback.cancel();
        }

        // Falls back to an empty token when bindAccount has not stored one yet.
        String token = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "pushToken", "");
        // Keys and values are matched by position, so the three add calls in each list must stay
        // in the same order.
        List<String> key = new ArrayList<String>();
        key.add("t");
        key.add("s");
        key.add("m");
        List<String> value = new ArrayList<String>();
        value.add(token);
        value.add(status);
        value.add(AndroidSystemUtil.getDeviceId(context));

        callback = MyHttps.sendPost(Constant.APP_ANALYTICS_STATE, key, value, new HttpCallback(null) {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        },true);
    }
}
