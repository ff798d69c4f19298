/*
 * Calls the topic list presenter makes on its screen: navigate back, supply a context, bind new
 * rows, refresh them, and adjust the unread count.
 */
package com.lanvavio.car8891.membercenter.topic.list.view;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface ITopicListView {
    void backParent(Class s);
    Context getThisContext();
    void updateData(List<Map<String, Object>> data);
    void notifiDataChange();
    void sendUnReadBroadcast(int unreadMsgCount);
}
