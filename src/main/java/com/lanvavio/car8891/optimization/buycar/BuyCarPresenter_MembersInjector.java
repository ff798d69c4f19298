/*
 * Static setters that write each injectable field of a BuyCarPresenter directly: the context,
 * three data models, the location tracker and the system utility. Each takes the target instance
 * first and performs no null check. BuyCarPresenterWithGA_Factory calls all six in sequence right
 * after constructing a presenter.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

public final class BuyCarPresenter_MembersInjector {
  public static void injectMContext(BuyCarPresenter instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMModel(BuyCarPresenter instance, BuyCarModel mModel) {
    instance.mModel = mModel;
  }

  public static void injectMBrandModel(BuyCarPresenter instance, BrandModel mBrandModel) {
    instance.mBrandModel = mBrandModel;
  }

  public static void injectMModelModel(BuyCarPresenter instance, ModelModel mModelModel) {
    instance.mModelModel = mModelModel;
  }

  public static void injectLocationTracker2(BuyCarPresenter instance, LocationTracker2 locationTracker2) {
    instance.locationTracker2 = locationTracker2;
  }

  public static void injectAndroidSystemUtil(BuyCarPresenter instance,
      AndroidSystemUtil androidSystemUtil) {
    instance.androidSystemUtil = androidSystemUtil;
  }
}
