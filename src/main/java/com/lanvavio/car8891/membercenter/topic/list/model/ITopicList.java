package com.lanvavio.car8891.membercenter.topic.list.model;

import com.lanvavio.car8891.membercenter.topic.list.presenter.OnLoadedDataListener;

public interface ITopicList {
    /**
     * 加载数据
     *
     * @param listener listener
     */
    void loadData(OnLoadedDataListener listener);

    /**
     * 删除数据
     *
     * @param position 位置
     * @param listener listener
     */
    void deleteDate(int position, OnLoadedDataListener listener);
}
