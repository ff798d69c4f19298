package com.lanvavio.car8891.membercenter.topic.detail.model;

import com.lanvavio.car8891.membercenter.topic.detail.presenter.OnQueriedListener;

public interface ITopicDetail {
    /**
     * 查詢相关页面
     *
     * @param id       页面id
     * @param listener 回调
     */
    void showDetail(String id, OnQueriedListener listener);

    /**
     * 设置为已读
     * @param id 页面id
     * @return 是否由未读改为已读
     */
    boolean setRead(String id);
}
