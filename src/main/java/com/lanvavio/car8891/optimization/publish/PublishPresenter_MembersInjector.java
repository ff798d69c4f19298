/*
 * Sets the presenter's mModel field directly, so the factory can inject it after construction.
 */
package com.lanvavio.car8891.optimization.publish;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

public final class PublishPresenter_MembersInjector {
  public static void injectMModel(PublishPresenter instance, PublishModel mModel) {
    instance.mModel = mModel;
  }
}
