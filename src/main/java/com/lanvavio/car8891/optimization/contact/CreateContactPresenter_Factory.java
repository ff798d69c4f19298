/*
 * Builds a CreateContactPresenter by taking the view from its provider, calling the constructor,
 * and then setting the model through the members injector. newInstance builds one from a view
 * passed as Object and leaves the model unset.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.data.model.ContactModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateContactPresenter_Factory implements Factory<CreateContactPresenter> {
  private Provider<ContactModel> mModelProvider;

  private Provider<CreateContactContract.View> viewProvider;

  @Override
  public CreateContactPresenter get() {
    // The model is set after construction because mModel is a field, not a constructor argument.
    CreateContactPresenter instance = new CreateContactPresenter(viewProvider.get());
    CreateContactPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static CreateContactPresenter newInstance(Object viewProvider) {
    return new CreateContactPresenter((CreateContactContract.View) viewProvider);
  }
}
