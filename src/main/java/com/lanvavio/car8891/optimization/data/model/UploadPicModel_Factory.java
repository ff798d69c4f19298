/*
 * Dagger factory that builds a new UploadPicModel on each get(). It passes a RestClient to the
 * constructor and then assigns the field again through the members injector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPicModel_Factory implements Factory<UploadPicModel> {
  private Provider<RestClient> mClientProvider;

  @Override
  public UploadPicModel get() {
    UploadPicModel instance = newInstance(mClientProvider.get());
    // This takes a second value from the provider, which replaces the one given to the
    // constructor.
    UploadPicModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static UploadPicModel newInstance(RestClient client) {
    return new UploadPicModel(client);
  }
}
