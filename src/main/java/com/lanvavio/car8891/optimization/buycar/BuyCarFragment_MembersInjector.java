/*
 * Writes the given BuyCarPresenterWithGA straight into a BuyCarFragment's mPresenter field.
 */
package com.lanvavio.car8891.optimization.buycar;

public final class BuyCarFragment_MembersInjector {
  public static void injectMPresenter(BuyCarFragment instance, BuyCarPresenterWithGA mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
