/*
 * Writes the given record model straight into the presenter's package-visible mModel field,
 * without any null check.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;

public final class BiddingHistoryPresenter_MembersInjector {
  public static void injectMModel(BiddingHistoryPresenter instance, BiddingRecordModel mModel) {
    instance.mModel = mModel;
  }
}
