/*
 * Assigns the injected presenter straight to the fragment's package-visible field during
 * injection.
 */
package com.lanvavio.car8891.optimization.bidding;

public final class BiddingHistoryFragment_MembersInjector {
  public static void injectMPresenter(
      BiddingHistoryFragment instance, BiddingHistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
