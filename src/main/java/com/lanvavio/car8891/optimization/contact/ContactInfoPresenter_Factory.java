/*
 * Builds a presenter from the view provider, then injects the model through the members injector,
 * so the model is set by the time get returns. newInstance only constructs: it casts its argument
 * to the view and leaves the model unset.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.data.model.ContactModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ContactInfoPresenter_Factory implements Factory<ContactInfoPresenter> {
  private Provider<ContactModel> mModelProvider;

  private Provider<ContactInfoContract.View> viewProvider;

  @Override
  public ContactInfoPresenter get() {
    ContactInfoPresenter instance = new ContactInfoPresenter(viewProvider.get());
    ContactInfoPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static ContactInfoPresenter newInstance(Object view) {
    return new ContactInfoPresenter((ContactInfoContract.View) view);
  }
}
