/*
 * Builds PublishPresenter from a view provider and a model provider. The model goes to the
 * constructor and then again through field injection. newInstance casts its view argument and
 * skips field injection.
 */
package com.lanvavio.car8891.optimization.publish;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishPresenter_Factory implements Factory<PublishPresenter> {
  private Provider<PublishContract.View> viewProvider;

  private Provider<PublishModel> modelProvider;

  @Override
  public PublishPresenter get() {
    PublishPresenter instance = new PublishPresenter(viewProvider.get(), modelProvider.get());
    PublishPresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    return instance;
  }

  public static PublishPresenter newInstance(Object view, PublishModel model) {
    return new PublishPresenter((PublishContract.View) view, model);
  }
}
