/*
 * Assigns ModelModel's mClient field directly, which works because that field is non-private and
 * in the same package.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class ModelModel_MembersInjector {
  public static void injectMClient(ModelModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
