/*
 * Builds a new HomePresenter on each get() call. The view goes to the constructor, and then five
 * collaborators are written into fields through HomePresenter_MembersInjector. Each Provider is
 * asked again on every call, so whether presenters share a collaborator depends only on what that
 * Provider returns. newInstance builds a presenter from the view alone and sets none of the
 * fields.
 */
package com.lanvavio.car8891.optimization.home;

import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.model.HomeModel;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel;
import com.lanvavio.car8891.optimization.data.model.RecommendationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private Provider<HomeContract.View> viewProvider;
  private Provider<LocationTracker2> mLocationTrackerProvider;
  private Provider<RecommendationModel> mRecommendationModelProvider;
  private Provider<NearbyShopModel> mNearbyShopModelProvider;
  private Provider<HomeModel> mHomeModelProvider;
  private Provider<RealBlockModel> mRealBlockModelProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.View> viewProvider,
      Provider<LocationTracker2> mLocationTrackerProvider,
      Provider<RecommendationModel> mRecommendationModelProvider,
      Provider<NearbyShopModel> mNearbyShopModelProvider, Provider<HomeModel> mHomeModelProvider,
      Provider<RealBlockModel> mRealBlockModelProvider) {
    this.viewProvider = viewProvider;
    this.mLocationTrackerProvider = mLocationTrackerProvider;
    this.mRecommendationModelProvider = mRecommendationModelProvider;
    this.mNearbyShopModelProvider = mNearbyShopModelProvider;
    this.mHomeModelProvider = mHomeModelProvider;
    this.mRealBlockModelProvider = mRealBlockModelProvider;
  }

  @Override
  public HomePresenter get() {
    // Construction has to come first because fields can only be written on an existing instance.
    // The view is the only constructor argument.
    HomePresenter instance = new HomePresenter(viewProvider.get());
    // These fields are filled only after the constructor returns, so they are still null while the
    // HomePresenter constructor runs and it must not use them.
    HomePresenter_MembersInjector.injectMLocationTracker(instance, mLocationTrackerProvider.get());
    HomePresenter_MembersInjector.injectMRecommendationModel(instance, mRecommendationModelProvider.get());
    HomePresenter_MembersInjector.injectMNearbyShopModel(instance, mNearbyShopModelProvider.get());
    HomePresenter_MembersInjector.injectMHomeModel(instance, mHomeModelProvider.get());
    HomePresenter_MembersInjector.injectMRealBlockModel(instance, mRealBlockModelProvider.get());
    return instance;
  }

  /**
   * The parameter is an Object and is cast here, so a value that is not a HomeContract.View fails
   * with ClassCastException. Unlike get(), this leaves all five member fields null.
   */
  public static HomePresenter newInstance(Object view) {
    return new HomePresenter((HomeContract.View) view);
  }
}
