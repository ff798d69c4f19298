/*
 * Dagger Factory that builds a RealBlockModel with its no-argument constructor, then sets mClient
 * from a RestClient provider through RealBlockModel_MembersInjector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBlockModel_Factory implements Factory<RealBlockModel> {
  private Provider<RestClient> mClientProvider;

  /**
   * Each call creates a fresh instance and asks the provider again, so whether instances share one
   * client depends on what the provider returns.
   */
  @Override
  public RealBlockModel get() {
    RealBlockModel instance = newInstance();
    RealBlockModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static RealBlockModel newInstance() {
    return new RealBlockModel();
  }
}
