package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.data.model.ShopModel;

public final class ShopPresenter_MembersInjector {
  public static void injectMModel(ShopPresenter instance, ShopModel mModel) {
    instance.mModel = mModel;
  }
}
