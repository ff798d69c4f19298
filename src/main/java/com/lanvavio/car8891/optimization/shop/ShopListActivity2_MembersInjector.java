/*
 * Writes the two @Inject fields of ShopListActivity2 directly, so those fields must stay
 * non-private and in this package.
 */
package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;

public final class ShopListActivity2_MembersInjector {
  public static void injectMLocationTracker(
      ShopListActivity2 instance, LocationTracker2 mLocationTracker) {
    instance.mLocationTracker = mLocationTracker;
  }

  public static void injectMPresenter(
      ShopListActivity2 instance, ShopListPresenter2 mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
