/*
 * Writes the RestClient into BuyCarModel's package-private field; this is the only place in the
 * code shown that sets it.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class BuyCarModel_MembersInjector {
  public static void injectMClient(BuyCarModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
