/*
 * Dagger factory for BrandModel that passes a RestClient to the constructor, then sets the same
 * field again through the members injector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandModel_Factory implements Factory<BrandModel> {
  private Provider<RestClient> mClientProvider;

  public BrandModel_Factory(Provider<RestClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  @Override
  public BrandModel get() {
    BrandModel instance = new BrandModel(mClientProvider.get());
    // The provider is asked a second time, and the client it returns overwrites the one the
    // constructor stored.
    BrandModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  /**
   * Uses only the constructor, so no field injection happens on this path.
   */
  public static BrandModel newInstance(RestClient client) {
    return new BrandModel(client);
  }
}
