/*
 * Connects SearchActivity with its data. Hot keywords come from HotKeywordModel, which reports
 * back through onResultSuccess, and history comes from a HistoryManager under its own key, capped
 * at 15 entries. mHotKeywordModel is set after construction, so onCreate must run only after
 * member injection.
 */
package com.lanvavio.car8891.optimization.search;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.model.HotKeywordModel;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View, List<String>> {
    HotKeywordModel mHotKeywordModel;

    HistoryManager mHistoryManager;

    public SearchPresenter(Context context, SearchContract.View view) {
        mView = view;
        mHistoryManager = new HistoryManager(context, "com.lanvavio.car8891.KEYWORD_HISTORY", 15);
    }

    public void onCreate() {
        mHotKeywordModel.getHotKeyword(this);
        mView.initHistory(mHistoryManager.getHistory());
    }

    @Override
    public void onResultSuccess(List<String> data) {
        mView.initHot(data);
    }

    public void insertHistory(String text) {
        mHistoryManager.insertHistory(text);
    }

    public void clearHistory() {
        mHistoryManager.clearHistory();
        mView.removeHistoryViews();
    }
}
