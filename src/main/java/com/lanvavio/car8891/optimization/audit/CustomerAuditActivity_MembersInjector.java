/*
 * Sets the activity's mPresenter field directly, which works only because that field is
 * package-private rather than private.
 */
package com.lanvavio.car8891.optimization.audit;

public final class CustomerAuditActivity_MembersInjector {
  public static void injectMPresenter(
      CustomerAuditActivity instance, CustomerAuditPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
