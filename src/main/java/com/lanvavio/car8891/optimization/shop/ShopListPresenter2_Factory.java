package com.lanvavio.car8891.optimization.shop;

public final class ShopListPresenter2_Factory {
  public static ShopListPresenter2 newInstance(Object view) {
    return new ShopListPresenter2((ShopContract.ShopListView) view);
  }
}
