/*
 * Builds presenters for Dagger. newInstance is the path the component uses, and it casts its view
 * argument. get builds a presenter from the providers and then sets mModel from a second provider
 * call.
 */
package com.lanvavio.car8891.optimization.feature;

import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureTemplatePresenter_Factory implements Factory<FeatureTemplatePresenter> {
  private Provider<FeatureTemplateModel> modelProvider;

  private Provider<FeatureTemplateContract.View> viewProvider;

  @Override
  public FeatureTemplatePresenter get() {
    FeatureTemplatePresenter instance =
        new FeatureTemplatePresenter(viewProvider.get(), modelProvider.get());

    FeatureTemplatePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * The view parameter is typed Object and cast, so passing anything that is not a
   * FeatureTemplateContract.View throws ClassCastException.
   */
  public static FeatureTemplatePresenter newInstance(Object view, FeatureTemplateModel model) {
    return new FeatureTemplatePresenter((FeatureTemplateContract.View) view, model);
  }
}
