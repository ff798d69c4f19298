/*
 * Writes a HomeFragment2's presenter field directly, so that field must be visible within this
 * package.
 */
package com.lanvavio.car8891.optimization.home;

public final class HomeFragment2_MembersInjector {
  public static void injectMPresenter(HomeFragment2 instance, HomePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
