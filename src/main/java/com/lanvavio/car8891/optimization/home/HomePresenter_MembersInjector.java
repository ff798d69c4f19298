/*
 * Writes each injectable HomePresenter field through its own static method, one field per method,
 * by direct assignment with no null checks.
 */
package com.lanvavio.car8891.optimization.home;

import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.model.HomeModel;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel;
import com.lanvavio.car8891.optimization.data.model.RecommendationModel;

/**
 * Holds no state, so the methods can run in any order. HomePresenter_Factory calls all five right
 * after constructing the presenter.
 */
public final class HomePresenter_MembersInjector {
  public static void injectMLocationTracker(
      HomePresenter instance, LocationTracker2 mLocationTracker) {
    instance.mLocationTracker = mLocationTracker;
  }

  public static void injectMRecommendationModel(
      HomePresenter instance, RecommendationModel mRecommendationModel) {
    instance.mRecommendationModel = mRecommendationModel;
  }

  public static void injectMNearbyShopModel(
      HomePresenter instance, NearbyShopModel mNearbyShopModel) {
    instance.mNearbyShopModel = mNearbyShopModel;
  }

  public static void injectMHomeModel(HomePresenter instance, HomeModel mHomeModel) {
    instance.mHomeModel = mHomeModel;
  }

  public static void injectMRealBlockModel(HomePresenter instance, RealBlockModel mRealBlockModel) {
    instance.mRealBlockModel = mRealBlockModel;
  }
}
