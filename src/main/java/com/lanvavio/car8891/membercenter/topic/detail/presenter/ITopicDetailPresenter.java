package com.lanvavio.car8891.membercenter.topic.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 列表内容管理器
 */
public interface ITopicDetailPresenter {
    /**
     * 后退
     */
    void doBack();

    /**
     * 加载相关页面
     *
     * @param intent intent
     */
    void doLoadData(Intent intent);

    /**
     * 获取分享用的javascript实例对象
     *
     * @return 该实例对象
     */
    Object getShareObject();

    /**
     * 此处的相关参数个人执行
     *
     * @param activity           activity
     * @param savedInstanceState savedInstanceState
     */
    void create(Activity activity, Bundle savedInstanceState);

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 告知同步cookie
     */
    void pause();

    /**
     * 告知停止同步cookie
     */
    void resume();

    /**
     * 判断是否要重载加载
     *
     * @param url url
     * @return 是否已处理
     */
    boolean overrideUrlLoading(String url);
}
