/*
 * Creates KindPresenter instances from a view and a ModelModel. get sets mModelModel twice: once
 * through the constructor and again through member injection. newInstance casts its Object
 * argument, so a value that is not a KindContract.View throws ClassCastException.
 */
package com.lanvavio.car8891.optimization.kind;

import com.lanvavio.car8891.optimization.data.model.ModelModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 汽車型式
 */
public final class KindPresenter_Factory implements Factory<KindPresenter> {
  private Provider<KindContract.View> viewProvider;

  private Provider<ModelModel> mModelModelAndModelProvider;

  @Override
  public KindPresenter get() {
    KindPresenter kindPresenter =
        new KindPresenter(viewProvider.get(), mModelModelAndModelProvider.get());
    KindPresenter_MembersInjector.injectMModelModel(kindPresenter, mModelModelAndModelProvider.get());
    return kindPresenter;
  }

  public static KindPresenter newInstance(Object viewParam, ModelModel modelModelParam) {
    return new KindPresenter((KindContract.View)viewParam, modelModelParam);
  }
}
