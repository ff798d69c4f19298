/*
 * Creates a BiddingPresenter by calling its constructor with the view from the first provider,
 * then injecting the BiddingModel from the second provider into its field. Every get call queries
 * both providers again.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.data.model.BiddingModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiddingPresenter_Factory implements Factory<BiddingPresenter> {
  private final Provider<BiddingContract.BiddingView> viewProvider;

  private final Provider<BiddingModel> mModelProvider;

  public BiddingPresenter_Factory(Provider<BiddingContract.BiddingView> viewProvider,
      Provider<BiddingModel> mModelProvider) {
    this.viewProvider = viewProvider;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public BiddingPresenter get() {
    BiddingPresenter instance = newInstance(viewProvider.get());
    // mModel is assigned after construction, so the constructor only has the view to work with.
    BiddingPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static BiddingPresenter newInstance(BiddingContract.BiddingView view) {
    return new BiddingPresenter(view);
  }
}
