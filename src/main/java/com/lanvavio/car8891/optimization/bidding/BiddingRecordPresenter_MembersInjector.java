/*
 * Writes the given record model directly into the presenter's package-visible mModel field, with
 * no null check.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;

public final class BiddingRecordPresenter_MembersInjector {
  public static void injectMModel(BiddingRecordPresenter instance, BiddingRecordModel mModel) {
    instance.mModel = mModel;
  }
}
