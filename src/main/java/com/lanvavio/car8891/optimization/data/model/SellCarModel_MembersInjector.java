/*
 * Assigns a RestClient to a SellCarModel's package-visible mClient field; SellCarModel_Factory.get
 * calls it right after construction.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

@SuppressWarnings("WeakerAccess")
public final class SellCarModel_MembersInjector {
  public static void injectMClient(SellCarModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
