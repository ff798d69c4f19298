/*
 * Assigns a RestClient to a RealBlockModel's package-visible mClient field; RealBlockModel_Factory
 * calls it right after construction.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

@SuppressWarnings("WeakerAccess")
public final class RealBlockModel_MembersInjector {
  public static void injectMClient(RealBlockModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
