/*
 * Builds BrandPresenter for Dagger. Each get creates a new presenter through the constructor,
 * using the view, BrandModel and ModelModel from the providers, and then sets the two injected
 * model fields from the providers again. newInstance takes the view as Object and casts it.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandPresenter_Factory implements Factory<BrandPresenter> {
  private Provider<BrandContract.View> viewProvider;

  private Provider<BrandModel> mBrandModelAndBrandModelProvider;

  private Provider<ModelModel> mModelModelAndModelModelProvider;

  public BrandPresenter_Factory(
      Provider<BrandContract.View> viewProvider,
      Provider<BrandModel> mBrandModelAndBrandModelProvider,
      Provider<ModelModel> mModelModelAndModelModelProvider) {
    this.viewProvider = viewProvider;
    this.mBrandModelAndBrandModelProvider = mBrandModelAndBrandModelProvider;
    this.mModelModelAndModelModelProvider = mModelModelAndModelModelProvider;
  }

  @Override
  public BrandPresenter get() {
    BrandPresenter instance =
        newInstance(viewProvider.get(), mBrandModelAndBrandModelProvider.get(), mModelModelAndModelModelProvider.get());
    // The providers are queried a second time here, and these field values replace what the
    // constructor stored.
    BrandPresenter_MembersInjector.injectMBrandModel(instance, mBrandModelAndBrandModelProvider.get());
    BrandPresenter_MembersInjector.injectMModelModel(instance, mModelModelAndModelModelProvider.get());
    return instance;
  }

  public static BrandPresenter newInstance(Object view, BrandModel brandModel, ModelModel modelModel) {
    return new BrandPresenter((BrandContract.View) view, brandModel, modelModel);
  }
}
