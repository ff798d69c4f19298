/*
 * Builds HomeModel instances for Dagger. get creates a new model through newInstance and then sets
 * its client from the provider, so each call to get returns a separate model that is ready to use.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel>{
    private Provider<RestClient> mClientProvider;

    @Override public HomeModel get() {
        HomeModel homeModel = newInstance();
        HomeModel_MembersInjector.injectMClient(homeModel, mClientProvider.get());
        return homeModel;
    }

    public static HomeModel newInstance() {
        return new HomeModel();
    }
}
