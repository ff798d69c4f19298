/*
 * Sets the activity's presenter field directly, which is why mPresenter must stay package-visible
 * rather than private.
 */
package com.lanvavio.car8891.optimization.feature;

public final class FeatureTemplateActivity_MembersInjector {
  public static void injectMPresenter(FeatureTemplateActivity instance,
      FeatureTemplatePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
