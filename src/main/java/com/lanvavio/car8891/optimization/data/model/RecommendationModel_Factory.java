/*
 * Dagger factory that builds a new RecommendationModel on each get() call, passing it whatever
 * RestClient the provider returns at that moment; create() wraps a provider in a new factory.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationModel_Factory implements Factory<RecommendationModel> {
  private final Provider<RestClient> clientProvider;

  public RecommendationModel_Factory(Provider<RestClient> clientProvider) {  
    // This check runs only when JVM assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public RecommendationModel get() {  
    return new RecommendationModel(
        clientProvider.get());
  }

  public static Factory<RecommendationModel> create(Provider<RestClient> clientProvider) {
    return new RecommendationModel_Factory(clientProvider);
  }
}
