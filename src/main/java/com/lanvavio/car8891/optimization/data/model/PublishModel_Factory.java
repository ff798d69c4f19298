/*
 * Dagger factory for PublishModel that passes a RestClient to the constructor and then injects
 * mClient again. The provider is queried twice, so the field holds the second value it returns.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishModel_Factory implements Factory<PublishModel> {
  private Provider<RestClient> mClientProvider;

  public PublishModel_Factory(Provider<RestClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  @Override
  public PublishModel get() {
    PublishModel instance = newInstance(mClientProvider.get());
    PublishModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static PublishModel newInstance(RestClient mClient) {
    return new PublishModel(mClient);
  }
}
