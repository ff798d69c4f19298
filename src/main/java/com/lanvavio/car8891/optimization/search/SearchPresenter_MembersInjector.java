/*
 * Assigns the package-visible mHotKeywordModel field of SearchPresenter, which the presenter's
 * constructor leaves unset.
 */
package com.lanvavio.car8891.optimization.search;

import com.lanvavio.car8891.optimization.data.model.HotKeywordModel;

public final class SearchPresenter_MembersInjector {

    public static void injectMHotKeywordModel(SearchPresenter searchPresenter,
                                              HotKeywordModel mHotKeywordModel){
        searchPresenter.mHotKeywordModel = mHotKeywordModel;
    }
}
