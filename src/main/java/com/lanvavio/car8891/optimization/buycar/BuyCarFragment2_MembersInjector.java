/*
 * Writes the given BuyCarPresenterWithGA straight into a BuyCarFragment2's mPresenter field.
 */
package com.lanvavio.car8891.optimization.buycar;

public final class BuyCarFragment2_MembersInjector {
  public static void injectMPresenter(BuyCarFragment2 instance, BuyCarPresenterWithGA mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
