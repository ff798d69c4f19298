/*
 * Builds a fully wired BuyCarPresenterWithGA from eight providers. get() constructs the presenter
 * with the view, then injects the six fields declared on BuyCarPresenter through
 * BuyCarPresenter_MembersInjector, and finally the analytics field through
 * BuyCarPresenterWithGA_MembersInjector. It pulls one value from each provider on every call.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyCarPresenterWithGA_Factory implements Factory<BuyCarPresenterWithGA> {
  private Provider<BuyCarContract.View> viewProvider;

  private Provider<Context> mContextProvider;

  private Provider<BuyCarModel> mModelProvider;

  private Provider<BrandModel> mBrandModelProvider;

  private Provider<ModelModel> mModelModelProvider;

  private Provider<LocationTracker2> locationTracker2Provider;

  private Provider<AndroidSystemUtil> androidSystemUtilProvider;

  private Provider<AnalyticsUtil> mAnalyticsUtilProvider;

  @Override
  public BuyCarPresenterWithGA get() {
    // Each get() call creates a new presenter; nothing is cached here.
    BuyCarPresenterWithGA instance = new BuyCarPresenterWithGA(viewProvider.get());
    BuyCarPresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    BuyCarPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BuyCarPresenter_MembersInjector.injectMBrandModel(instance, mBrandModelProvider.get());
    BuyCarPresenter_MembersInjector.injectMModelModel(instance, mModelModelProvider.get());
    BuyCarPresenter_MembersInjector.injectLocationTracker2(instance, locationTracker2Provider.get());
    BuyCarPresenter_MembersInjector.injectAndroidSystemUtil(instance, androidSystemUtilProvider.get());
    // This field is read by the presenter's getData for any selected condition, so it has to be
    // set before that method runs.
    BuyCarPresenterWithGA_MembersInjector.injectMAnalyticsUtil(instance, mAnalyticsUtilProvider.get());
    return instance;
  }

  /**
   * Only constructs the presenter and injects no fields, so callers must set them before use; an
   * argument that is not a BuyCarContract.View throws ClassCastException.
   */
  public static BuyCarPresenterWithGA newInstance(Object viewProviderInput) {
    return new BuyCarPresenterWithGA((BuyCarContract.View) viewProviderInput);
  }
}
