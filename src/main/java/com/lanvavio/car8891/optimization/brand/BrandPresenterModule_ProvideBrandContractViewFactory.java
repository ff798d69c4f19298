/*
 * Factory that returns the module's view by calling its provides method on each get, and throws
 * NullPointerException with the given message if that method returns null.
 */
package com.lanvavio.car8891.optimization.brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandPresenterModule_ProvideBrandContractViewFactory
    implements Factory<BrandContract.View> {
  private BrandPresenterModule module;

  public BrandPresenterModule_ProvideBrandContractViewFactory(BrandPresenterModule module) {
    this.module = module;
  }

  @Override
  public BrandContract.View get() {
    return provideBrandContractView(module);
  }

  public static BrandContract.View provideBrandContractView(BrandPresenterModule module) {
    return Preconditions.checkNotNull(
        module.provideBrandContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
