/*
 * Supplies the sell-car view from a SellCarPresenterModule for presenter construction.
 */
package com.lanvavio.car8891.optimization.sellcar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellCarPresenterModule_ProvideSellCarContractViewFactory implements Factory<SellCarContract.View> {
  private SellCarPresenterModule module;

  @Override
  public SellCarContract.View get() {
    return provideSellCarContractView(module);
  }

  /**
   * Called by DaggerSellCarComponent. Throws a NullPointerException with this message if the
   * module returns a null view.
   */
  public static SellCarContract.View provideSellCarContractView(SellCarPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideSellCarContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
