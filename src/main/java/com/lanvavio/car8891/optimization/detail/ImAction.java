/*
 * Opens the chat screen for a car listing once an auth token is obtained, or the login screen when
 * none comes back. Callers set the optional listing data, consult message and listener before
 * calling execute, because the token callback reads those fields only when it runs. The listener
 * is told first, then the token request goes to UserLoginUtil and every later step happens inside
 * its callback.
 */
package com.lanvavio.car8891.optimization.detail;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavio.car8891.im.ChatActivity;
import com.lanvavio.car8891.im.CustomInfo;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.optimization.data.entity.ConsultMsg;
import com.lanvavio.car8891.optimization.data.entity.VideoImBean;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

public class ImAction {
    /**
     * Used both to build the intents and to start the activities, so it must be able to start
     * activities.
     */
    private Context context;
    private UserLoginUtil userLoginUtil;
    private VideoImBean videoImBean;
    private ImActionListener listener;
    private ConsultMsg consultMsg;

    public ImAction(Context context) {
        this.context = context;
        userLoginUtil = new UserLoginUtil(context);
    }

    public void setVideoImBean(VideoImBean videoImBean) {
        this.videoImBean = videoImBean;
    }

    public void setListener(ImActionListener listener) {
        this.listener = listener;
    }

    public void setConsultMsg(ConsultMsg consultMsg) {
        this.consultMsg = consultMsg;
    }

    public ConsultMsg getConsultMsg() {
        return consultMsg;
    }

    public VideoImBean getVideoImBean() {
        return videoImBean;
    }

    /**
     * The listener hears about the call on each execute, before the token request is even made and
     * whatever its outcome.
     */
    public void execute() {
        if (listener != null) {
            listener.imActionExecute(this);
        }
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // A null bundle from the future sends the user to the login screen instead of
                    // chat; any exception thrown while reading the future or starting an activity
                    // is only printed.
                    if (future.getResult() != null) {
                        String yw_token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        Intent it = new Intent(context, ChatActivity.class);
                        // Without listing data, chat opens with no custom card and no token or
                        // target extras, only the consult message if one is set.
                        if (videoImBean != null) {
                            CustomInfo customInfo = new CustomInfo();
                            customInfo.setContent("[CarInfo]");
                            customInfo.setId(videoImBean.itemId);
                            customInfo.setImagePath(videoImBean.imagePath);
                            customInfo.setPrice(videoImBean.price);
                            customInfo.setTitle(videoImBean.title);
                            customInfo.setType("carInfo");
                            customInfo.setInfos(videoImBean.info);
                            it.putExtra("custom", customInfo);

                            Bundle bundle = new Bundle();
                            // Appending "" turns a null value into the text "null", so each of
                            // these four extras is always a non-null string.
                            bundle.putString("token", HyUtil.getInstance().getToken() + "");
                            bundle.putString("yw_token", yw_token + "");
                            bundle.putString("target_uid", videoImBean.targetUId + "");
                            bundle.putString("target_name", videoImBean.targetName + "");
                            it.putExtras(bundle);
                        }
                        if (consultMsg != null) {
                            it.putExtra("consult", consultMsg);
                        }
                        context.startActivity(it);
                    } else {
                        Intent it = new Intent(context, LoginActivity2.class);
                        context.startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface ImActionListener {
        void imActionExecute(ImAction imAction);
    }
}
