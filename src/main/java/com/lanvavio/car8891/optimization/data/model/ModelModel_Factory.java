/*
 * Dagger factory that builds ModelModel by calling its constructor and then running field
 * injection. get() asks the provider twice, so unless the provider returns a shared instance,
 * mClient ends up holding the second RestClient rather than the one passed to the constructor.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelModel_Factory implements Factory<ModelModel> {
  private Provider<RestClient> mClientProvider;

  public ModelModel_Factory(Provider<RestClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  @Override
  public ModelModel get() {
    ModelModel instance = newInstance(mClientProvider.get());
    ModelModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static ModelModel newInstance(RestClient mClient) {
    return new ModelModel(mClient);
  }
}
