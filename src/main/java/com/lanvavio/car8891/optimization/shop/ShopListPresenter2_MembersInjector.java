package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.data.model.RegionModel;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

public final class ShopListPresenter2_MembersInjector {
  public static void injectMModel(ShopListPresenter2 instance, ShopModel mModel) {
    instance.mModel = mModel;
  }

  public static void injectMRegionModel(ShopListPresenter2 instance, RegionModel mRegionModel) {
    instance.mRegionModel = mRegionModel;
  }
}
