package com.lanvavio.car8891.membercenter.topic.detail.presenter;

/**
 * 详情页面数据加载完成后的回调
 */
public interface OnQueriedListener {
    /**
     * 查询成功
     *
     * @param url   url
     * @param title title
     */
    void querySuccess(String url, String title);
}
