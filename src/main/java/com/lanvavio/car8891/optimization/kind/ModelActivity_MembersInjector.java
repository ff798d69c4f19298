/*
 * Sets the activity's presenter field; DaggerKindComponent calls it during inject.
 */
package com.lanvavio.car8891.optimization.kind;

public final class ModelActivity_MembersInjector {
  public static void injectMPresenter(ModelActivity instance, KindPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
