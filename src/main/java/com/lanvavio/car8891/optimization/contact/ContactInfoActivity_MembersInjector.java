/*
 * Assigns the presenter to the activity's field from another class, which is why that field cannot
 * be private.
 */
package com.lanvavio.car8891.optimization.contact;

@SuppressWarnings("unchecked")
public final class ContactInfoActivity_MembersInjector {
  public static void injectMPresenter(ContactInfoActivity instance, ContactInfoPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
