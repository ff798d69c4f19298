/*
 * Assigns a RestClient to a PublishModel's package-visible mClient field from outside that class,
 * so an injector can supply the client.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

@SuppressWarnings("WeakerAccess")
public final class PublishModel_MembersInjector {
  public static void injectMClient(PublishModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
