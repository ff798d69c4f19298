/*
 * Assigns the RestClient field of an existing UploadPicModel directly, overwriting whatever the
 * constructor stored.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class UploadPicModel_MembersInjector {
  public static void injectMClient(UploadPicModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
