/*
 * Builds SearchPresenter from the context and view providers, then sets its HotKeywordModel
 * through SearchPresenter_MembersInjector, so the presenter is complete before it is used.
 * newInstance only constructs the presenter, casting the view, and leaves mHotKeywordModel unset.
 */
package com.lanvavio.car8891.optimization.search;

import android.content.Context;

import com.lanvavio.car8891.optimization.data.model.HotKeywordModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
    private Provider<Context> contextProvider;
    private Provider<SearchContract.View> viewProvider;
    private Provider<HotKeywordModel> mHotKeywordModelProvider;
    @Override
    public SearchPresenter get() {
        SearchPresenter searchPresenter = new SearchPresenter(contextProvider.get(), viewProvider.get());
        //成员注入
        SearchPresenter_MembersInjector.injectMHotKeywordModel(searchPresenter,mHotKeywordModelProvider.get());
        return searchPresenter;
    }

    public static SearchPresenter newInstance(Context context, Object view){
        return new SearchPresenter(context, (SearchContract.View) view);
    }
}
