/*
 * Produces a BiddingRecordPresenter by constructing it with the view from the first provider and
 * then writing the BiddingRecordModel from the second provider into its field. Each get call asks
 * both providers again rather than caching.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiddingRecordPresenter_Factory implements Factory<BiddingRecordPresenter> {
  private final Provider<BiddingContract.View> viewProvider;

  private final Provider<BiddingRecordModel> mModelProvider;

  public BiddingRecordPresenter_Factory(Provider<BiddingContract.View> viewProvider,
      Provider<BiddingRecordModel> mModelProvider) {
    this.viewProvider = viewProvider;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public BiddingRecordPresenter get() {
    BiddingRecordPresenter instance = newInstance(viewProvider.get());
    // mModel is injected after the constructor, so the presenter can only use it once this step
    // has run.
    BiddingRecordPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static BiddingRecordPresenter newInstance(BiddingContract.View view) {
    return new BiddingRecordPresenter(view);
  }
}
