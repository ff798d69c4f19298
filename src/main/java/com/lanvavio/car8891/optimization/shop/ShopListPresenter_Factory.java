package com.lanvavio.car8891.optimization.shop;

public final class ShopListPresenter_Factory {
  public static ShopListPresenter newInstance(Object view) {
    return new ShopListPresenter((ShopContract.ShopListView) view);
  }
}
