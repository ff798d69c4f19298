/*
 * Assigns the model field directly, replacing the value the presenter's constructor set.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.data.model.AuditModel;

public final class YesCertificationPresenter_MembersInjector {
  public static void injectMModel(YesCertificationPresenter instance, AuditModel mModel) {
    instance.mModel = mModel;
  }
}
