/*
 * Sets a BuyCarPresenterWithGA's mAnalyticsUtil field directly; the factory's get() calls it after
 * the base-class fields.
 */
package com.lanvavio.car8891.optimization.buycar;

import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;

public final class BuyCarPresenterWithGA_MembersInjector {
  public static void injectMAnalyticsUtil(BuyCarPresenterWithGA instance, 
      AnalyticsUtil mAnalyticsUtil) {
    instance.mAnalyticsUtil = mAnalyticsUtil;
  }
}
