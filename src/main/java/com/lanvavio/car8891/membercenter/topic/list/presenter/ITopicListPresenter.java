/*
 * Presenter actions the topic list screen triggers: delete a row by position, go back, and load
 * the list.
 */
package com.lanvavio.car8891.membercenter.topic.list.presenter;

public interface ITopicListPresenter {
    void doDelete(int position);
    void doBack();
    void doLoadData();
}
