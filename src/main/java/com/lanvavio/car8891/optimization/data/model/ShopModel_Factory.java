/*
 * Supplies ShopModel objects to Dagger. Each get() call builds a new model and sets its RestClient
 * from the provider, while newInstance() returns a model with no client set.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopModel_Factory implements Factory<ShopModel> {

    private Provider<RestClient> mClientProvider;

    @Override
    public ShopModel get() {
        ShopModel instance = newInstance();
        // Injection happens right after construction, so the model returned by get() is ready for
        // the mClient-based requests.
        ShopModel_MembersInjector.injectMClient(instance, mClientProvider.get());
        return instance;
    }

    public static ShopModel newInstance() {
        return new ShopModel();
    }
}
