/*
 * Assigns a ModelModel to a presenter's package-visible field after construction, replacing the
 * constructor's value.
 */
package com.lanvavio.car8891.optimization.kind;

import com.lanvavio.car8891.optimization.data.model.ModelModel;

public final class KindPresenter_MembersInjector {
  public static void injectMModelModel(KindPresenter instance, ModelModel mModelModel) {
    instance.mModelModel = mModelModel;
  }
}
