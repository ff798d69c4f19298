/*
 * Creates SellCarPresenter instances. The component uses only newInstance and injects the model
 * afterwards.
 */
package com.lanvavio.car8891.optimization.sellcar;

import com.lanvavio.car8891.optimization.data.model.SellCarModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellCarPresenter_Factory implements Factory<SellCarPresenter> {
  private Provider<SellCarModel> mModelProvider;

  private Provider<SellCarContract.View> viewProvider;

  @Override
  public SellCarPresenter get() {
    SellCarPresenter instance =
        new SellCarPresenter(viewProvider.get());
    SellCarPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  /**
   * Takes an Object and casts it, so anything that is not a SellCarContract.View fails with a
   * ClassCastException.
   */
  public static SellCarPresenter newInstance(Object view) {
    return new SellCarPresenter((SellCarContract.View) view);
  }
}
