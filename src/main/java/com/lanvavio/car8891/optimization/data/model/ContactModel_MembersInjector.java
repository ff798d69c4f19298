/*
 * Writes ContactModel's package-private mClient directly, so it must stay in the same package.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class ContactModel_MembersInjector {
  public static void injectMClient(ContactModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
