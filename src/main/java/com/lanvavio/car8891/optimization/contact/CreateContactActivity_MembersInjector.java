/*
 * Stores the presenter directly in the create-contact activity's field, so that field must be
 * visible within the package.
 */
package com.lanvavio.car8891.optimization.contact;

@SuppressWarnings("unchecked")
public final class CreateContactActivity_MembersInjector {
  public static void injectMPresenter(CreateContactActivity instance, CreateContactPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
