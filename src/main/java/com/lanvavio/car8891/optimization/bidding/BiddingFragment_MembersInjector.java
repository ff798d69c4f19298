/*
 * Writes the presenter straight into the fragment's package-visible field during injection.
 */
package com.lanvavio.car8891.optimization.bidding;

public final class BiddingFragment_MembersInjector {
  public static void injectMPresenter(BiddingFragment instance, BiddingRecordPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
