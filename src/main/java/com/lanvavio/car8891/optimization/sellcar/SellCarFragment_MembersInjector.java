/*
 * Assigns the presenter to SellCarFragment's package-visible mPresenter field.
 */
package com.lanvavio.car8891.optimization.sellcar;

public final class SellCarFragment_MembersInjector {
  public static void injectMPresenter(SellCarFragment instance, SellCarPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
