/*
 * Sets FeatureTemplateModel's package-private mClient directly, so it must stay in that package.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class FeatureTemplateModel_MembersInjector {
  public static void injectMClient(FeatureTemplateModel instance, RestClient mClient) {
    instance.mClient = mClient;
  }
}
