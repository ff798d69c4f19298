/*
 * Supplies the view from a KindPresenterModule, throwing NullPointerException if the module
 * returns null. The static method is the path DaggerKindComponent calls directly.
 */
package com.lanvavio.car8891.optimization.kind;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KindPresenterModule_ProvideKindContractViewFactory
    implements Factory<KindContract.View> {
  private KindPresenterModule module;

  @Override
  public KindContract.View get() {
    return provideKindContractView(module);
  }

  public static KindContract.View provideKindContractView(KindPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideKindContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
