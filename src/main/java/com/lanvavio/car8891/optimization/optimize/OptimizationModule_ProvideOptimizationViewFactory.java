/*
 * Supplies the module's OptimizeContract.View. The static method is the path that
 * DaggerOptimizationComponent calls directly.
 */
package com.lanvavio.car8891.optimization.optimize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptimizationModule_ProvideOptimizationViewFactory implements Factory<OptimizeContract.View> {
  private OptimizationModule module;

  @Override
  public OptimizeContract.View get() {
    return provideOptimizationView(module);
  }

  public static OptimizeContract.View provideOptimizationView(OptimizationModule instance) {
    // Fails with NullPointerException if the module returns a null view.
    return Preconditions.checkNotNull(
        instance.provideOptimizationView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
