/*
 * Supplies the BuyCarContract.View held by a BuyCarPresenterModule. Both get() and the static
 * method call the module's provideBuyCarContractView. If that returns null they throw a
 * NullPointerException with a fixed message, so consumers never receive a null view.
 */
package com.lanvavio.car8891.optimization.buycar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyCarPresenterModule_ProvideBuyCarContractViewFactory implements Factory<BuyCarContract.View> {
  private BuyCarPresenterModule module;

  public BuyCarPresenterModule_ProvideBuyCarContractViewFactory(BuyCarPresenterModule module) {
    this.module = module;
  }

  @Override
  public BuyCarContract.View get() {
    return provideBuyCarContractView(module);
  }

  public static BuyCarContract.View provideBuyCarContractView(BuyCarPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideBuyCarContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
