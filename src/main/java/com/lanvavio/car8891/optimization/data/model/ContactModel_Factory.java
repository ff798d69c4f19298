/*
 * Builds ContactModel instances for the dependency graph from a RestClient provider.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactModel_Factory implements Factory<ContactModel> {
  private Provider<RestClient> mClientProvider;

  @Override
  public ContactModel get() {
    // The provider is queried twice, once for the constructor and once for field injection, so the
    // model ends up holding the second client returned.
    ContactModel instance = ContactModel_Factory.newInstance(mClientProvider.get());
    ContactModel_MembersInjector.injectMClient(instance, mClientProvider.get());
    return instance;
  }

  public static ContactModel newInstance(RestClient client) {
    return new ContactModel(client);
  }
}
