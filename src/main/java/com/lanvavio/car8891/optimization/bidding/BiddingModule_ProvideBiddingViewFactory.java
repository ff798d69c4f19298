/*
 * Adapts BiddingModule to Dagger's Factory interface: get delegates to the static
 * provideBiddingView, which rejects a null view by throwing NullPointerException.
 */
package com.lanvavio.car8891.optimization.bidding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BiddingModule_ProvideBiddingViewFactory implements Factory<BiddingContract.BiddingView> {
  private final BiddingModule module;

  public BiddingModule_ProvideBiddingViewFactory(BiddingModule module) {
    this.module = module;
  }

  @Override
  public BiddingContract.BiddingView get() {
    return provideBiddingView(module);
  }

  public static BiddingContract.BiddingView provideBiddingView(BiddingModule instance) {
    // The module only returns what its constructor received, so this check fails exactly when the
    // module was built with a null view.
    return Preconditions.checkNotNull(instance.provideBiddingView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
