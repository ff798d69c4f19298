/*
 * Sets the fragment's presenter directly, which works because mPresenter is package-private.
 */
package com.lanvavio.car8891.optimization.bidding;

public final class BiddingExposeFragment_MembersInjector {
  public static void injectMPresenter(
      BiddingExposeFragment instance, BiddingRecordPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
