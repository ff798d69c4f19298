/*
 * Dagger factory that builds a BuyCarModel with its no-argument constructor, then injects the
 * RestClient field through the members injector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyCarModel_Factory implements Factory<BuyCarModel> {
  private Provider<RestClient> mClientProvider;

  @Override
  public BuyCarModel get() {
    BuyCarModel instance = new BuyCarModel();
    BuyCarModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  /**
   * Leaves mClient null; only get() injects the client.
   */
  public static BuyCarModel newInstance() {
    return new BuyCarModel();
  }
}
