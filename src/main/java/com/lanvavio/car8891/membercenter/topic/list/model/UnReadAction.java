/*
 * Callback that receives the unread row count from TopicListModel.getUnReadNum, called on that
 * model's worker thread.
 */
package com.lanvavio.car8891.membercenter.topic.list.model;

/**
 * 取得未讀訊息後要執行的工作
 */
public interface UnReadAction {
    void call(int unRead);
}
