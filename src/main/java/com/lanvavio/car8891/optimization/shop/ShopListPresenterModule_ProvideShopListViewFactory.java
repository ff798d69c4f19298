package com.lanvavio.car8891.optimization.shop;

import dagger.internal.Preconditions;

public final class ShopListPresenterModule_ProvideShopListViewFactory {
  public static ShopContract.ShopListView provideShopListView(ShopListPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideShopListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
