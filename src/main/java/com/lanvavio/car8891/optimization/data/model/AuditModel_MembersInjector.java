/*
 * Assigns mClient directly, which works because the field is package-private and this class is in
 * the same package.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class AuditModel_MembersInjector {

  public static void injectMClient(AuditModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
