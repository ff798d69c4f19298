/*
 * Supplies the contract view from a ContactInfoModule; the static method can be used without a
 * factory instance. If the module returns null, it throws with the given message instead of
 * letting null reach the presenter.
 */
package com.lanvavio.car8891.optimization.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ContactInfoModule_ProvideContactInfoViewFactory implements Factory<ContactInfoContract.View> {
  private ContactInfoModule module;

  @Override
  public ContactInfoContract.View get() {
    return provideContactInfoView(module);
  }

  public static ContactInfoContract.View provideContactInfoView(ContactInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContactInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
