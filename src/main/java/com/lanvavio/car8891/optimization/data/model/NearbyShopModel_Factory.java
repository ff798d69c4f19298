/*
 * Dagger factory for NearbyShopModel. The constructor takes no arguments, so get() creates the
 * instance and then fills mClient by field injection from one provider call. Skipping the injector
 * would leave mClient null.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearbyShopModel_Factory implements Factory<NearbyShopModel> {
  private Provider<RestClient> mClientProvider;

  public NearbyShopModel_Factory(Provider<RestClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  @Override
  public NearbyShopModel get() {
    NearbyShopModel instance = newInstance();
    NearbyShopModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static NearbyShopModel newInstance() {
    return new NearbyShopModel();
  }
}
