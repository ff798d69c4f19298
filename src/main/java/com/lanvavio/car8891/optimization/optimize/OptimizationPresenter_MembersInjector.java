/*
 * Assigns the model straight to the presenter's package-private mModel field, which it can reach
 * because both share a package.
 */
package com.lanvavio.car8891.optimization.optimize;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

public final class OptimizationPresenter_MembersInjector {
  public static void injectMModel(OptimizationPresenter instance, PublishModel mModel) {
    instance.mModel = mModel;
  }
}
