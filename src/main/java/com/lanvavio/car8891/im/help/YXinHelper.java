package com.lanvavio.car8891.im.help;

import android.content.Context;
import android.content.Intent;

import com.lanvavio.car8891.im.IMReceiver;
import com.lanvavio.car8891.im.extension.ImageTextParser;
import com.lanvavio.car8891.model.service.Constant;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Third-party IM SDK (IM type 1): parses the app's card messages and refreshes the unread badge on each incoming message. */
public class YXinHelper {
    private static Observer<List<IMMessage>> observer;

    public static void registerUnMessage(Context context) {
        final Context app = context.getApplicationContext();
        try {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new ImageTextParser());
            if (observer == null) {
                observer = messages -> {
                    Intent intent = new Intent(app, IMReceiver.class);
                    intent.setAction(Constant.CAR_UNREAD_MESSAGE);
                    app.sendBroadcast(intent);
                };
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
