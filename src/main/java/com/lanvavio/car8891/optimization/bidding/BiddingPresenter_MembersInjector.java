/*
 * Assigns the bidding model directly to the presenter's package-visible mModel field, with no null
 * check.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingModel;

public final class BiddingPresenter_MembersInjector {
  public static void injectMModel(BiddingPresenter instance, BiddingModel mModel) {
    instance.mModel = mModel;
  }
}
