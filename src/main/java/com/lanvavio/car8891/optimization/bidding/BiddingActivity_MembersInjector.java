/*
 * Writes the bidding presenter straight into the activity's package-private field during members
 * injection.
 */
package com.lanvavio.car8891.optimization.bidding;

public final class BiddingActivity_MembersInjector {
  public static void injectMPresenter(BiddingActivity instance,
      BiddingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
