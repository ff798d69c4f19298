package com.lanvavio.car8891.optimization.shop;

import dagger.internal.Preconditions;

public final class ShopPresenterModule_ProvideShopContractViewFactory {
  public static ShopContract.ShopView provideShopContractView(ShopPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideShopContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
