/*
 * Writes the presenter straight into the activity's package-private field, the way members
 * injection does.
 */
package com.lanvavio.car8891.optimization.audit;

public final class YesCertificationActivity_MembersInjector {
  public static void injectMPresenter(YesCertificationActivity instance,
      YesCertificationPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
