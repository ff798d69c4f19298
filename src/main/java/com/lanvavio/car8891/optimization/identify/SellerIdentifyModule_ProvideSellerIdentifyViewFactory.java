/*
 * Exposes the module's view to the component. DaggerSellerIdentifyComponent calls the static
 * method, which throws a NullPointerException if the module returns a null view.
 */
package com.lanvavio.car8891.optimization.identify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellerIdentifyModule_ProvideSellerIdentifyViewFactory implements Factory<SellerIdentifyContract.View> {
  private SellerIdentifyModule module;

  @Override
  public SellerIdentifyContract.View get() {
    return provideSellerIdentifyView(module);
  }

  public static SellerIdentifyContract.View provideSellerIdentifyView(SellerIdentifyModule instance) {
    return Preconditions.checkNotNull(instance.provideSellerIdentifyView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
