package com.lanvavio.car8891.membercenter.topic.detail.view;

import android.content.Context;

public interface ITopicDetailView {
    /**
     * 返回上个页面
     *
     * @param clz 上个页面的class
     */
    void backParent(Class clz);

    /**
     * 获取上下文
     *
     * @return Context
     */
    Context getThisContext();

    /**
     * 加载相关页面
     *
     * @param url 网址
     */
    void loadWebData(String url);

    /**
     * 跳转到相关activity
     *
     * @param url 唯一标识
     */
    void toDetailActivity(String url);

    /**
     * 设置页面title
     *
     * @param s title
     */
    void setTitle(String s);

    /**
     * 设为已读
     */
    void unReadChange();
}
