/*
 * Builds a BiddingHistoryPresenter in two steps: the constructor receives the history view from
 * the first provider, then the record model from the second provider is written into the
 * presenter's field. Each get call asks both providers again, so repeated calls can yield separate
 * presenters.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiddingHistoryPresenter_Factory implements Factory<BiddingHistoryPresenter> {
  private final Provider<BiddingContract.HistoryView> viewProvider;

  private final Provider<BiddingRecordModel> mModelProvider;

  public BiddingHistoryPresenter_Factory(Provider<BiddingContract.HistoryView> viewProvider,
      Provider<BiddingRecordModel> mModelProvider) {
    this.viewProvider = viewProvider;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public BiddingHistoryPresenter get() {
    BiddingHistoryPresenter instance = newInstance(viewProvider.get());
    // Field injection runs only after the constructor returns, so the presenter's constructor
    // cannot rely on mModel.
    BiddingHistoryPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static BiddingHistoryPresenter newInstance(BiddingContract.HistoryView view) {
    return new BiddingHistoryPresenter(view);
  }
}
