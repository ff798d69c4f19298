package com.lanvavio.car8891.optimization.shop;

public final class ShopPresenter_Factory {
  public static ShopPresenter newInstance(Object view) {
    return new ShopPresenter((ShopContract.ShopView) view);
  }
}
