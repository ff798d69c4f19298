/*
 * Dagger Factory that builds a SellCarModel with its no-argument constructor and then fills
 * mClient from the RestClient provider passed to its constructor.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellCarModel_Factory implements Factory<SellCarModel> {
  private Provider<RestClient> mClientProvider;

  /**
   * The provider is only stored here; a client is requested from it in get, once for each call.
   */
  public SellCarModel_Factory(Provider<RestClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  /**
   * Each call returns a new SellCarModel and asks the provider again, so whether instances share a
   * client depends on what the provider returns.
   */
  @Override
  public SellCarModel get() {
    SellCarModel instance = newInstance();
    SellCarModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static SellCarModel newInstance() {
    return new SellCarModel();
  }
}
