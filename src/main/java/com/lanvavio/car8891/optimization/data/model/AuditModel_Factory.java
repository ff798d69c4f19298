/*
 * Builds AuditModel instances for Dagger. create stores the RestClient provider. get asks that
 * provider for a client to pass to the constructor, then asks it again and assigns that second
 * result to mClient through AuditModel_MembersInjector.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuditModel_Factory implements Factory<AuditModel> {
  private Provider<RestClient> clientProvider;

  @Override
  public AuditModel get() {
    AuditModel instance = newInstance(clientProvider.get());
    AuditModel_MembersInjector.injectMClient(instance, clientProvider.get());
    return instance;
  }

  public static AuditModel_Factory create(Provider<RestClient> clientProvider) {
    AuditModel_Factory factory = new AuditModel_Factory();
    factory.clientProvider = clientProvider;
    return factory;
  }

  public static AuditModel newInstance(RestClient client) {
    return new AuditModel(client);
  }
}
