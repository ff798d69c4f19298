/*
 * Builds FeatureTemplateModel instances for the dependency graph from a RestClient provider.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureTemplateModel_Factory implements Factory<FeatureTemplateModel> {
  private Provider<RestClient> mClientProvider;

  @Override
  public FeatureTemplateModel get() {
    // The provider is asked twice: one client goes to the constructor and a second one overwrites
    // mClient through the injector, so the model keeps the second.
    FeatureTemplateModel instance = FeatureTemplateModel_Factory.newInstance(mClientProvider.get());
    FeatureTemplateModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static FeatureTemplateModel newInstance(RestClient client) {
    return new FeatureTemplateModel(client);
  }
}
