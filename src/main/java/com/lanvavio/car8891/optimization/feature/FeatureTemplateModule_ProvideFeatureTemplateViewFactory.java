/*
 * Dagger factory that takes the screen's view from FeatureTemplateModule. The instance get method
 * and the static method both return it. Both throw NullPointerException with the message when the
 * module returns null.
 */
package com.lanvavio.car8891.optimization.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureTemplateModule_ProvideFeatureTemplateViewFactory implements Factory<FeatureTemplateContract.View> {
  private FeatureTemplateModule module;

  public FeatureTemplateModule_ProvideFeatureTemplateViewFactory(FeatureTemplateModule module) {
    this.module = module;
  }

  @Override
  public FeatureTemplateContract.View get() {
    return provideFeatureTemplateView(module);
  }

  public static FeatureTemplateContract.View provideFeatureTemplateView(
      FeatureTemplateModule instance) {
    return Preconditions.checkNotNull(instance.provideFeatureTemplateView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
