/*
 * Pairs a topic title with its read flag so that one list-map entry carries both. toString returns
 * just the title, or null when there is none.
 */
package com.lanvavio.car8891.membercenter.topic.list.model;

/**
 * 用於標題的封裝內容
 */
public class TopicTitleEntry {
    private String mTitle;
    private boolean mReaded;

    public TopicTitleEntry(String title, boolean isRead) {
        this.mTitle = title;
        this.mReaded = isRead;
    }

    public String getmTitle() {
        return mTitle;
    }

    public boolean ismReaded() {
        return mReaded;
    }

    /**
     * 轉換成字串時，只回傳標題
     *
     * @return 回傳標題
     */
    @Override
    public String toString() {
        if (this.mTitle != null)
            return mTitle;
        else
            return null;
    }
}
