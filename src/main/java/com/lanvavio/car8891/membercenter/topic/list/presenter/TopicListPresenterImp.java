/*
 * Connects the topic list screen to its model. View actions become model calls, and the presenter
 * passes itself as the callback, so results come back through onSuccess and onDelete and go on to
 * the view. The constructor builds the model from the view's context, so the view must be able to
 * return a context while the presenter is being built.
 */
package com.lanvavio.car8891.membercenter.topic.list.presenter;

import com.lanvavio.car8891.membercenter.topic.list.model.ITopicList;
import com.lanvavio.car8891.membercenter.topic.list.model.TopicListModel;
import com.lanvavio.car8891.membercenter.topic.list.view.ITopicListView;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import java.util.List;
import java.util.Map;

public class TopicListPresenterImp implements ITopicListPresenter, OnLoadedDataListener {

    private ITopicListView mITopicListView;
    private ITopicList mITopicList;

    public TopicListPresenterImp(ITopicListView mITopicListView){
        this.mITopicListView = mITopicListView;
        mITopicList = new TopicListModel(mITopicListView.getThisContext());
    }

    @Override
    public void doDelete(int position) {
        mITopicList.deleteDate(position, this);
    }

    @Override
    public void doBack() {
        mITopicListView.backParent(MainTabActivity.class);
    }

    @Override
    public void doLoadData() {
        mITopicList.loadData(this);
    }

    @Override
    public void onSuccess(List<Map<String, Object>> data) {
        mITopicListView.updateData(data);
    }

    @Override
    public void onDelete(int unreadMsgCount) {
        // A zero count skips the unread update; any other count, such as -1, is passed on first.
        // The list is refreshed in both cases.
        if(unreadMsgCount != 0)
            mITopicListView.sendUnReadBroadcast(unreadMsgCount);
        mITopicListView.notifiDataChange();
    }
}
