// Stand-in for NetEase IM UIKit's MessageListPanel: keeps the messages reported as sent.
package com.netease.nim.uikit.session.module.list;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanel {
    public static MessageListPanel messageListPanel = new MessageListPanel();

    private final List<IMMessage> sentMessages = new ArrayList<>();

    public void onMsgSend(IMMessage message) {
        sentMessages.add(message);
    }

    public List<IMMessage> getSentMessages() {
        return sentMessages;
    }
}
