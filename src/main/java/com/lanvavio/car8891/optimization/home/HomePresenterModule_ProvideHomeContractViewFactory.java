/*
 * Supplies the home screen's view to the dependency graph by asking the module it holds, and it
 * refuses a null result.
 */
package com.lanvavio.car8891.optimization.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePresenterModule_ProvideHomeContractViewFactory
    implements Factory<HomeContract.View> {
  private HomePresenterModule module;

  public HomePresenterModule_ProvideHomeContractViewFactory(HomePresenterModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.View get() {
    return provideHomeContractView(module);
  }

  /**
   * This is static so the view can be obtained without a factory instance. A null from the module
   * throws NullPointerException with this message instead of being passed on.
   */
  public static HomeContract.View provideHomeContractView(HomePresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHomeContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
