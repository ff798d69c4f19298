/*
 * Supplies the create-contact view from its module; the static method works without a factory
 * instance, and a null from the module throws with the given message.
 */
package com.lanvavio.car8891.optimization.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CreateContactModule_ProvideCreateContactViewFactory implements Factory<CreateContactContract.View> {
  private CreateContactModule module;

  @Override
  public CreateContactContract.View get() {
    return provideCreateContactView(module);
  }

  public static CreateContactContract.View provideCreateContactView(CreateContactModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCreateContactView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
