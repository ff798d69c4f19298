/*
 * Creates HotKeywordModel instances for Dagger. Each model is constructed through newInstance and
 * then given its RestClient from the provider, so every call to get returns a new model.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotKeywordModel_Factory implements Factory<HotKeywordModel>{
    private Provider<RestClient> mClientProvider;

    @Override public HotKeywordModel get() {
        HotKeywordModel hotKeywordModel = newInstance();
        HotKeywordModel_MembersInjector.injectMClient(hotKeywordModel, mClientProvider.get());
        return hotKeywordModel;
    }

    public static HotKeywordModel newInstance() {
        return new HotKeywordModel();
    }
}
