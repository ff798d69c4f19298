/*
 * Writes the RestClient straight into the model's package-private field, which is why the injector
 * sits in the same package.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class BiddingRecordModel_MembersInjector {
  public static void injectMClient(BiddingRecordModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
