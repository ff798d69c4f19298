/*
 * Dagger factory that creates a BiddingRecordModel with its no-argument constructor and then sets
 * the RestClient field through the members injector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiddingRecordModel_Factory implements Factory<BiddingRecordModel> {
  private Provider<RestClient> mClientProvider;

  @Override
  public BiddingRecordModel get() {
    BiddingRecordModel instance = new BiddingRecordModel();
    BiddingRecordModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  /**
   * Returns a model whose client is still null; only get() injects the client.
   */
  public static BiddingRecordModel newInstance() {
    return new BiddingRecordModel();
  }
}
