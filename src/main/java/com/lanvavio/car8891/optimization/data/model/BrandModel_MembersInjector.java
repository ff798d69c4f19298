/*
 * Writes the given RestClient straight into BrandModel's package-private field, replacing whatever
 * the constructor stored.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class BrandModel_MembersInjector {
  public static void injectMClient(BrandModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
