/*
 * Sets the presenter's model field directly, overwriting whatever the constructor stored; mModel
 * must stay package-visible for this to compile.
 */
package com.lanvavio.car8891.optimization.feature;

import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel;

public final class FeatureTemplatePresenter_MembersInjector {
  public static void injectMModel(FeatureTemplatePresenter instance,
      FeatureTemplateModel mModel) {
    instance.mModel = mModel;
  }
}
