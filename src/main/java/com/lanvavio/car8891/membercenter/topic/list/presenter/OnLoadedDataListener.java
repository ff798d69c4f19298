/*
 * Callback for topic list results: the loaded rows, or a finished delete with its unread count.
 */
package com.lanvavio.car8891.membercenter.topic.list.presenter;

import java.util.List;
import java.util.Map;

public interface OnLoadedDataListener {
    void onSuccess(List<Map<String, Object>> data);
    void onDelete(int unreadMsgCount);
}
