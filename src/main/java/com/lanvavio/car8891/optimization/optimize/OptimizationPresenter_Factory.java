/*
 * Supplies OptimizationPresenter instances built from the view and model providers, then assigns
 * mModel again through the members injector. newInstance builds a presenter directly, casting its
 * view argument.
 */
package com.lanvavio.car8891.optimization.optimize;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptimizationPresenter_Factory implements Factory<OptimizationPresenter> {
  private Provider<PublishModel> mModelAndModelProvider;

  private Provider<OptimizeContract.View> viewProvider;

  @Override
  public OptimizationPresenter get() {
    OptimizationPresenter instance = new OptimizationPresenter(viewProvider.get(), mModelAndModelProvider.get());
    OptimizationPresenter_MembersInjector.injectMModel(instance, mModelAndModelProvider.get());
    return instance;
  }

  public static OptimizationPresenter newInstance(Object view, PublishModel modelAndModel) {
    return new OptimizationPresenter(
        (OptimizeContract.View) view, modelAndModel);
  }
}
