/*
 * Supplies BiddingModel instances for Dagger. create keeps the RestClient provider, and each call
 * to get draws one client for the constructor and a second one for field injection through
 * BiddingModel_MembersInjector, so mClient ends up holding the second client.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiddingModel_Factory implements Factory<BiddingModel> {
  private Provider<RestClient> clientProvider;

  @Override
  public BiddingModel get() {
    BiddingModel instance = newInstance(clientProvider.get());
    BiddingModel_MembersInjector.injectMClient(instance, clientProvider.get());
    return instance;
  }

  public static BiddingModel_Factory create(Provider<RestClient> clientProvider) {
    BiddingModel_Factory factory = new BiddingModel_Factory();
    factory.clientProvider = clientProvider;
    return factory;
  }

  public static BiddingModel newInstance(RestClient client) {
    return new BiddingModel(client);
  }
}
